package net.selvobex.sachy;

/**
 * Reply assumed when the validation server is not asked (offline activation).
 */
final class ServerDefaults {
	static final String offlineValue = MessageKeysB.keyA;
}
