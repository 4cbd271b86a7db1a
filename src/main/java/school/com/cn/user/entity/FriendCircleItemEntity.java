package school.com.cn.user.entity;

/**
 * 朋友圈（说说）条目。列表目前只以 JSON 文本传给 MyTrendsAdapter。
 */
public class FriendCircleItemEntity {
}
