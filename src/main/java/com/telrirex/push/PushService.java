package com.telrirex.push;

import cn.jpush.android.service.JCommonService;

/**
 * Push service subclass with no extra behaviour.
 */
public class PushService extends JCommonService {
}
