package com.telbenex.android.common.event.account;

/**
 * Carries no fields; subscribers react to the event type alone.
 */
public class CertificationEvent {
}
