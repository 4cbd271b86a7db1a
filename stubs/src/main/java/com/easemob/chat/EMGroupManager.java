// Stand-in for the chat SDK's group manager: an in-memory client, no network.
package com.easemob.chat;

public class EMGroupManager {

    private static EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** 加载本地群组。这个应用不使用群聊，本地没有群组，所以没有可加载的内容 */
    public void loadAllGroups() {
    }
}
