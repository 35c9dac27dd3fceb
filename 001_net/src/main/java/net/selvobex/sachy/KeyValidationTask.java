package net.selvobex.sachy;

/**
 * A key changer task. This task changes the license key with regard
 * to the response of the online directory.
 */
final class KeyValidationTask implements Runnable {

    /**
     * Writes its outcome to owner.title and owner.message; both stay null when there is nothing to
     * report.
     */
    private Game owner;
    /** Key to set */
    private String key;
    /** Default status message */
    private String defaultText;
    /** Indicates a license key upgrade */
    private boolean upgrade;

    KeyValidationTask(Game owner, String key, String defaultText, boolean upgrade) {
        this.owner = owner;
        this.key = key;
        this.defaultText = defaultText;
        this.upgrade = upgrade;
    }

    @Override
    public final void run() {
        owner.title = null;
        owner.message = null;
        String key = this.key;
        // A well-formed code without separators gets '-' written at indexes 3, 8 and 13. This
        // overwrites the characters there and splits the key after groups of 3, 4 and 4
        // characters.
        if (!LicenseChecker.hasValidSeparators(key)) {
            if (LicenseChecker.isValidCode(key)) {
                StringBuilder builder = new StringBuilder(key);
                for (int i = 0; i < 3; ++i) {
                    builder.setCharAt(3 + i * 5, '-');
                }
                key = builder.toString();
            }
        }
        // A key that is still malformed is rejected as incorrect without any network request.
        if (!LicenseChecker.hasValidSeparators(key)) {
            owner.resetValidation();
            owner.title = MessageBundle.getBundle().getString("title_incorrect");
            owner.message = defaultText;
        } else {
            boolean upgrade = this.upgrade;
            String url = "https://www.plimus.com/jsp/validateKey.jsp?action=VALIDATE&productId=PRODUCT_ID"
                        + "&key=" + key;
            try {
                // validate the key with the remote server
                boolean fallback = false;
                int oldDays = owner.settings.getInt("days");
                KeyResponse response;
                try {
                    response = LicenseChecker.checkLicense(url, false);
                    if (!upgrade) {
                        // On a routine check, a gap of more than 48 hours (172,800,000 ms) since
                        // the stored stamp, with an unchanged day count, marks the application
                        // expired. abs() makes a clock set back count the same way.
                        long ms = Math.abs(System.currentTimeMillis() - owner.settings.getLong("stamp"));
                        if (ms > 60*60*48*1000 && response.days == oldDays) {
                            owner.status.setWarning(true);
                            owner.title = MessageBundle.getBundle().getString("title_time_problem");
                            owner.message = String.format(MessageBundle.getBundle().getString("text_time_problem"),
                                    MessageBundle.getBundle().getString("menu_help"),
                                    MessageBundle.getBundle().getString("item_upgrade"));
                            owner.setExpired(true);
                        }
                    }
                } catch (Exception first) {
                    // Only during an upgrade, a failed request may fall back to a local check. The
                    // serial from the entered key must equal the zero-padded remainder mod 1000 of
                    // a hash over the normalized key, a fixed suffix and the device id (remainder
                    // 7 gives "007"). Otherwise the first exception goes to the outer handler.
                    if (upgrade) {
                        // attempt generated serial in case the site is down
                        String subkey = LicenseChecker.extractSerial(this.key);
                        StringBuilder builder = new StringBuilder();
                        builder.append(key);
                        builder.append("CHECKSUM_SALT");
                        builder.append(DeviceInfo.getDeviceId());
                        if (subkey.equals(String.format("%03d",
                                    Math.abs(builder.toString().hashCode()) % 1000))) {
                            // succeeded, try again with fallback
                            fallback = true;
                        }
                    }
                    if (fallback) {
                        response = LicenseChecker.checkLicense(null, true);
                    } else {
                        throw first;
                    }
                }
                // An owner that is already licensed skips all response handling.
                if (!owner.licensed) {
                    if (!response.valid) {
                        owner.resetValidation();
                        owner.title = MessageBundle.getBundle().getString("title_invalid");
                        owner.message = defaultText;
                    } else {
                        int oldUses = owner.settings.getInt("use");
                        // The key is registered again when upgrading, when the use count changed,
                        // or when the day count moved by more than 1. A difference of exactly 1 is
                        // tolerated.
                        if (upgrade || oldUses != response.uses
                                || response.days != oldDays && Math.abs(response.days - oldDays) > 1) {
                            // register the key with the server
                            response = LicenseChecker.checkLicense(
                                    "https://www.plimus.com/jsp/validateKey.jsp?action=REGISTER&productId=PRODUCT_ID"
                                    + "&key=" + key,
                                    fallback);
                            if (response.valid) {
                                if (upgrade) {
                                    // After an upgrade registration, the key is validated again so
                                    // the stored counts come from a fresh response.
                                    response = LicenseChecker.checkLicense(url, fallback);
                                }
                                // These values are the baseline that the next routine check
                                // compares against.
                                owner.settings.put("days", response.days);
                                owner.settings.put("use", response.uses);
                                owner.settings.put("stamp", System.currentTimeMillis());
                                owner.settings.put("cache", DeviceInfo.getCacheCode());
                                // store the serial and mark the application as pro
                                if (upgrade) {
                                    owner.settings.put("serial", key);
                                    owner.settings.put("pro", true);
                                    owner.title = MessageBundle.getBundle().getString("title_upgrade_successful");
                                    owner.message = MessageBundle.getBundle().getString("text_upgrade_successful");
                                }
                            } else {
                                owner.resetValidation();
                                String message = String.format(MessageBundle.getBundle().getString("text_in_use"),
                                        MessageBundle.getBundle().getString("menu_help"),
                                        MessageBundle.getBundle().getString("item_upgrade"),
                                        MessageBundle.getBundle().getString("edition_free"));
                                owner.title = MessageBundle.getBundle().getString("title_in_use");
                                owner.message = message;
                            }
                        }
                    }
                }
            } catch (Exception second) {
                // Reached by any failure, including a rethrown first attempt. An upgrade resets
                // and reports the device id. A routine check warns only when the cache code
                // differs from the stored one, and is silent otherwise.
                int cacheCode = DeviceInfo.getCacheCode();
                int oldCacheCode = owner.settings.getInt("cache");
                if (upgrade) {
                    owner.resetValidation();
                    owner.title = MessageBundle.getBundle().getString("title_register_problem");
                    owner.message = String.format(MessageBundle.getBundle().getString("text_register_problem"),
                            MessageBundle.getBundle().getString("menu_help"),
                            MessageBundle.getBundle().getString("item_upgrade"),
                            MessageBundle.getBundle().getString("edition_free"),
                            DeviceInfo.getDeviceId());
                } else if (cacheCode != oldCacheCode) {
                    owner.status.setWarning(true);
                    owner.title = MessageBundle.getBundle().getString("title_validate_problem");
                    owner.message = String.format(MessageBundle.getBundle().getString("text_validate_problem"),
                            MessageBundle.getBundle().getString("menu_help"),
                            MessageBundle.getBundle().getString("item_upgrade"));
                }
            }
            // finishValidation runs for every upgrade, including the failure paths.
            if (upgrade) {
                owner.finishValidation();
            }
        }
    }
}
