/*
 * Member-less marker class; an instance tells receivers only its type.
 */
package com.telbenex.android.common.event.notice;

public class NoticeEvent {

}
