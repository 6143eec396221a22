package common;

/**
 * Senders of the messages UnityCommunicator passes to Unity.
 */
public enum EventEnum {
    PLATFORM_CHANNEL_SDK,
}
