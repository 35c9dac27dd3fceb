package net.selvobex.sachy;

final class MessageKeysB {
	static final String keyA;
	static final String keyB;
	static final String keyC;

	static {
		keyA = PropertyStore.decodeText("6qC26jQ&Mqc==");
		keyB = PropertyStore.decodeText("BO1wD{CwWj1zbV11=");
		// This decoded value is discarded; only keyA to keyC are kept.
		PropertyStore.decodeText("Wz7{C}W{{O7NLz7{cMt2=");
		keyC = PropertyStore.decodeText("=OCSb}1SV}QsNzt{M{h==");
	}
}
