package net.selvobex.sachy;

import java.util.HashMap;

/**
 * Background task that checks a license key with the server, stores the reply's counters in
 * settings and leaves the outcome in the game's dialogTitle and dialogBody fields.
 */
final class ActivationTask implements Runnable {

    private boolean retry;
    private String licenseKey;
    private ChessApp game;

    ActivationTask(final ChessApp game, final boolean retry, final String licenseKey) {
        this.game = game;
        this.retry = retry;
        this.licenseKey = licenseKey;
    }

    @Override
    public final void run() {
        // Built up front because more than one rejection branch below shows this same message.
        String invalidKeyMessage = String.format(Localization.getString(PropertyStore.decodeText("w|b3+|bzwKimSKbJK")), Localization.getString(PropertyStore.decodeText("AKJp1|JSm|3w<|h==")), Localization.getString(PropertyStore.decodeText("SHYUZKSzmZbpiSSUZ")));
        // Each retry waits speedFactor seconds and then doubles it, so retries back off: with
        // speedFactor 1 the waits are 1 s, 2 s, 4 s.
        if (this.retry) {
            try {
                Thread.sleep(1000 * this.game.speedFactor);
            } catch (InterruptedException e) {
            }

            // Doubled even when the sleep was interrupted.
            this.game.speedFactor *= 2;
        }

        // Cleared first so a branch that sets neither field leaves no message from an earlier run.
        this.game.dialogTitle = null;
        this.game.dialogBody = null;
        String errorCode = PropertyStore.decodeText("h}h==");
        String formattedKey = this.licenseKey;
        // setCharAt replaces characters and does not insert them, so the key keeps its length and
        // positions 3, 8 and 13 become dashes.
        if (!FileUtils.hasDashes(this.licenseKey) && FileUtils.isValidCode(this.licenseKey)) {
            StringBuilder builder = new StringBuilder(this.licenseKey);

            for (int group = 0; group < 3; ++group) {
                builder.setCharAt(3 + group * 5, '-');
            }

            formattedKey = builder.toString();
        }

        // Only a key with dashes is sent. Any other key resets settings and reports an invalid
        // key.
        if (!FileUtils.hasDashes(formattedKey)) {
            this.game.resetSettings(true);
            this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("KZSm3HSZ}Y3oWKLzuS3{3"));
            this.game.dialogBody = invalidKeyMessage;
        } else {
            boolean retrying = this.retry;

            try {
                HashMap request;
                (request = new HashMap()).put(MessageKeysA.keyC, PropertyStore.decodeText("3qu3C}qF&qQ7="));
                request.put(MessageKeysA.keyB, Integer.toString(1001));
                request.put(MessageKeysA.keyA, formattedKey);
                boolean offlineActivation = false;
                int storedCount = this.game.settings.getStoredInt(SettingKeys.moveCountKey);

                Pair reply;
                try {
                    reply = FileUtils.parseServerReply(request, false);
                    // Any label other than keyA or keyB counts as failure. errorCode records the
                    // failing step for the retry error message.
                    if (!MessageKeysB.keyA.equals(reply.label) && !MessageKeysB.keyB.equals(reply.label)) {
                        errorCode = PropertyStore.decodeText("=S}==");
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // Only on a retry can a failed server call be replaced by an offline check.
                    // The key's digits must equal three alphabet characters picked by hashes of
                    // the dashed key plus fixed suffixes. Each index stays inside the alphabet
                    // because the remainder's magnitude is below its length.
                    if (retrying) {
                        String digits = FileUtils.extractDigits(this.licenseKey);
                        String alphabet = PropertyStore.decodeText("GCs}SbUgKL{<kPl}3Gkg<XV++IV2rMqPtzQWxzt1yOF==");
                        StringBuilder builder;
                        (builder = new StringBuilder()).append(formattedKey);
                        builder.append(formattedKey.substring(4, 5));
                        builder.append(FileUtils.generateId());
                        builder.append(PropertyStore.decodeText("RHR&h"));
                        int first = Math.abs(builder.toString().hashCode() % alphabet.length());
                        builder.append(PropertyStore.decodeText("E|im8"));
                        int second = Math.abs(builder.toString().hashCode() % alphabet.length());
                        builder.append(PropertyStore.decodeText("ggVoh"));
                        int third = Math.abs(builder.toString().hashCode() % alphabet.length());
                        if (digits.equals(String.format(PropertyStore.decodeText("wDJ7vH{ow"), Character.valueOf(alphabet.charAt(first)), Character.valueOf(alphabet.charAt(second)), Character.valueOf(alphabet.charAt(third))))) {
                            offlineActivation = true;
                        }
                    }

                    // With no offline match the original exception goes on to the outer handler.
                    if (!offlineActivation) {
                        throw e;
                    }

                    reply = FileUtils.parseServerReply(null, true);
                }

                // keyB means the key was rejected.
                if (MessageKeysB.keyB.equals(reply.label)) {
                    this.game.resetSettings(true);
                    this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("HZJs5HJUVHLbmSbogSF=="));
                    this.game.dialogBody = invalidKeyMessage;
                } else {
                    boolean handled = false;
                    // 172800000 ms is two days
                    if (!retrying && Math.abs(System.currentTimeMillis() - this.game.settings.getStoredLong(SettingKeys.timeoutKey)) > 172800000L && reply.first == storedCount) {
                        this.game.resetSettings(false);
                        this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("dK3wkY3zzK3wdW7JeKbJ}Y3zd"));
                        this.game.dialogBody = String.format(Localization.getString(PropertyStore.decodeText("HKJ{5K7&uYbsWq3oUH3bdSbF=")), Localization.getString(Localization.appNameKey));
                        handled = true;
                    }

                    if (!handled) {
                        int storedScore = this.game.settings.getStoredInt(SettingKeys.scoreKey);
                        // The count may differ from the stored one by at most one, e.g. stored 5
                        // accepts 4, 5 or 6.
                        if (!retrying && reply.second == storedScore && (reply.first == storedCount || Math.abs(reply.first - storedCount) <= 1)) {
                            this.game.settings.storeIfChanged(SettingKeys.useCzechKey, Boolean.valueOf(true));
                        } else {
                            // Registration request: new action, language, platform details and the
                            // smaller of the two piece counts.
                            request.put(MessageKeysA.keyC, PropertyStore.decodeText("7Vu7f}WpMjW<="));
                            request.put(MessageKeysA.keyE, Localization.getLanguage());
                            request.put(MessageKeysA.keyD, Integer.toString(4));
                            request.put(MessageKeysA.keyG, Integer.toString(FileUtils.isWindows()));
                            request.put(MessageKeysA.keyH, Integer.toString(FileUtils.getJavaMajorVersion()));
                            int whiteCount = this.game.getPieceCount(Colour.white);
                            int blackCount = this.game.getPieceCount(Colour.black);
                            int smallerCount = whiteCount < blackCount ? whiteCount : blackCount;
                            request.put(MessageKeysA.keyF, Integer.toString(smallerCount));
                            // offlineActivation is passed on, so an offline activation also
                            // registers offline.
                            Pair registration = FileUtils.parseServerReply(request, offlineActivation);
                            if (MessageKeysB.keyA.equals(registration.label)) {
                                this.game.settings.storeIfChanged(SettingKeys.moveCountKey, registration.first);
                                this.game.settings.storeIfChanged(SettingKeys.scoreKey, registration.second);
                                // The stored time is the base for the two-day check. The stored
                                // seed is compared in the catch block below.
                                this.game.settings.storeIfChanged(SettingKeys.timeoutKey, System.currentTimeMillis());
                                this.game.settings.storeIfChanged(SettingKeys.depthLimitKey, RandomSource.getSeed());
                                this.game.settings.storeIfChanged(SettingKeys.useCzechKey, Boolean.valueOf(true));
                                // Only a retry stores the key and shows a success dialog.
                                if (retrying) {
                                    this.game.settings.storeIfChanged(SettingKeys.lastFileKey, formattedKey);
                                    this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("DHbbgSCJDHSUjY13MqWwdHWpIqSpdq3JW"));
                                    this.game.dialogBody = "\n\n\n\n      " + Localization.getString(PropertyStore.decodeText("0HW&UHWUeYSNdV1JOVbseqCsOHbsjH3W="));
                                }
                            } else {
                                // keyC means registration was denied. Any other label is treated
                                // as failure.
                                if (!MessageKeysB.keyC.equals(registration.label)) {
                                    errorCode = PropertyStore.decodeText("=W}==");
                                    throw new Exception();
                                }

                                this.game.resetSettings(true);
                                String deniedMessage = String.format(Localization.getString(PropertyStore.decodeText("B|Smp|S{eKJ{8|b<=")), Localization.getString(Localization.appNameKey));
                                this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("q|bJ<Kb3qHYGq|YwZ"));
                                this.game.dialogBody = deniedMessage;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                int seed = RandomSource.getSeed();
                int storedSeed = this.game.settings.getStoredInt(SettingKeys.depthLimitKey);
                // A retry always reports the error with an id, errorCode and the key's first three
                // characters. Otherwise settings are reset only on a seed mismatch or missing
                // settings, and any other failure stays silent.
                if (retrying) {
                    this.game.resetSettings(true);
                    this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("ZH3zeS1oGHCo{WJJeqJsGY3sZqbZjSF=="));
                    this.game.dialogBody = String.format(Localization.getString(PropertyStore.decodeText("WHJNuH7mwWbGWH3o}HWmdHSmzSJNK")), Localization.getString(Localization.appNameKey), FileUtils.generateId() + errorCode + PropertyStore.decodeText("cIc==") + formattedKey.substring(0, 3), Links.siteName);
                } else if (seed != storedSeed || this.game.isSettingsMissing()) {
                    this.game.resetSettings(false);
                    this.game.dialogTitle = Localization.getString(PropertyStore.decodeText("0H3zeS1oGKCpYW7&IH1oGY3sZqbZjSF=="));
                    this.game.dialogBody = String.format(Localization.getString(PropertyStore.decodeText("SHJNuH7mUqbwWq7svWCmdHSmzSJNK")), Localization.getString(Localization.appNameKey));
                }
            }

            // Only a retry shows the dialog here. Otherwise the fields are left set for other code
            // to use.
            if (this.retry) {
                this.game.showDialogFromFields();
            }

        }
    }
}
