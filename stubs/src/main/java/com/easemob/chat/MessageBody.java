// Stand-in for the chat SDK's message body: the base of every kind of message content.
package com.easemob.chat;

public abstract class MessageBody {
}
