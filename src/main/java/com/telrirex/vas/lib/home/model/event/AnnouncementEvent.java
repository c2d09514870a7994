package com.telrirex.vas.lib.home.model.event;

/**
 * 此消息为公告
 */
public class AnnouncementEvent {
}
