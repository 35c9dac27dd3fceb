package net.selvobex.sachy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Background licence check. Its outcome is left in owner.pendingTitle and owner.pendingText for
 * the caller to show. Only interactive runs change the stage and call finishBackgroundTask.
 */
final class ActivationTask implements Runnable {

	private boolean interactive;
	private String licenseKey;
	private ChessController owner;

	ActivationTask(ChessController parent, boolean isUserAction, String text) {
		owner = parent;
		interactive = isUserAction;
		licenseKey = text;
	}

	@Override
	public final void run() {

		String checkError = Messages.getString(StringTable.decode("WkWOpkWY3hn+whWJh"));

		if (interactive) {
			try {
				// Interactive runs first wait owner.numberSystem seconds. An interrupt only cuts
				// the wait short.
				Thread.sleep(1000 * owner.numberSystem);
			} catch (InterruptedException ex) {
			}
			owner.setStage(2);
		}

		// These are cleared before any branch runs, so a run that sets nothing, such as a silent
		// background failure, leaves no stale message.
		owner.pendingTitle = null;
		owner.pendingText = null;
		String productName = StringTable.decode("=KA@@");

		String validatedKey;

		if (ChessUtils.isBlank(licenseKey)) {
			validatedKey = licenseKey;
		} else if (!ChessUtils.isValidKey(licenseKey)) {
			validatedKey = licenseKey;
		} else {
			// replace the group separators of the raw key with dashes
			StringBuilder keyBuilder = new StringBuilder(licenseKey);
			// This overwrites positions 3, 8 and 13, so the key must be at least 14 characters
			// long.
			for (int i = 0; i < 3; i++) {
				keyBuilder.setCharAt(3 + (i * 5), '-');
			}
			validatedKey = keyBuilder.toString();
		}

		owner.currentFileName = owner.preferences.getString(ChessStrings.KEY_LAST_FILE);

		if (!ChessUtils.isBlank(validatedKey)) {
			owner.resetGame(true);
			owner.pendingTitle = Messages.getString(StringTable.decode("UUw+OvwUKeOoghSYbwOZO"));
			owner.pendingText = checkError;
			return;

		}

		try {

			Map parameters = new HashMap();
			parameters.put(StringKeys.YEAR, Integer.toString(2020));
			parameters.put(StringKeys.LICENSE_KEY, validatedKey);
			parameters.put(StringKeys.FILE_NAME, owner.currentFileName);
			parameters.put(StringKeys.LANGUAGE, Messages.getLanguage2());
			parameters.put(StringKeys.PRODUCT, Integer.toString(6));
			parameters.put(StringKeys.DEBUG, Integer.toString(ChessUtils.isDebugMode()));
			parameters.put(StringKeys.JAVA_VERSION, Integer.toString(ChessUtils.getJavaMajorVersion()));

			parameters.put(StringKeys.ENGINE_NAME, owner.getEngineAlias(PlayMode.TahPocitace.getValue()));

			parameters.put(StringKeys.ENGINE_LEVEL, Integer.toString(owner.getDifficulty(PlayMode.TahPocitace.getValue())));
			parameters.put(StringKeys.ENGINE_DEPTH, Integer.toString(owner.getSkillLevel(PlayMode.TahPocitace.getValue())));

			parameters.put(StringKeys.PROCESSOR_COUNT, Integer.toString(ChessUtils.getProcessorCount()));
			parameters.put(StringKeys.ENVIRONMENT_FLAG, Integer.toString(ChessUtils.getEnvironmentFlag()));
			parameters.put(StringKeys.SCREEN_WIDTH, Integer.toString(ChessUtils.getScreenWidth()));
			parameters.put(StringKeys.SCREEN_HEIGHT, Integer.toString(ChessUtils.getScreenHeight()));

			parameters.put(StringKeys.USER, owner.preferences.getString(ChessStrings.KEY_USER));
			parameters.put(StringKeys.COMPANY, owner.preferences.getString(ChessStrings.KEY_COMPANY));

			parameters.put(StringKeys.MACHINE_ID, owner.preferences.getString(ChessStrings.KEY_MACHINE_ID));

			parameters.put(StringKeys.HOST, owner.preferences.getString(ChessStrings.KEY_HOST));

			parameters.put(StringKeys.SESSION, owner.preferences.getString(ChessStrings.KEY_SESSION));

			// Hours since the first run, rounded: 5,400,000 ms is 1.5 hours and is reported as 2.
			long hours = Math.round((System.currentTimeMillis() - owner.firstRunTime) / 3600000d);
			parameters.put(StringKeys.USAGE_HOURS, Long.toString(hours));

			NamedPair parsedResponse;
			try {

				parsedResponse = ChessUtils.sendRequest(parameters, false);

				// Any answer other than the three known codes is handled like a failed request.
				// The changed productName marks this case in the error code shown later.
				List<String> validResponses = Arrays.asList(new String[]{LegacyKeys.INVALID, LegacyKeys.EXPIRED, LegacyKeys.VALID});
				if (!validResponses.contains(parsedResponse.second)) {
					productName = StringTable.decode("ggK@@");
					throw new Exception();
				}

			} catch (Exception ex) {

				boolean matched = false;

				// without a usable answer, an interactive key is checked locally against its derived suffix
				if (interactive) {

					String extractedSerial = ChessUtils.extractSerialPart(licenseKey);

					String prefix = validatedKey;

					String charClass = StringTable.decode("2RsKwWm1hSZP|zlKO>|1PCEppDE2rXdztYqgxYtMyc<@@");
					StringBuilder keyGenerator = new StringBuilder();
					keyGenerator.append(prefix);
					keyGenerator.append(prefix.substring(4, 5));
					keyGenerator.append(ChessUtils.generateRandomCode());
					keyGenerator.append(StringTable.decode("YhjYx"));
					// Math.abs of a remainder by the length always lies in 0..length-1, which is a
					// valid charAt index. Each index hashes everything appended so far, so the
					// order of the appends is part of the expected serial.
					int index1 = Math.abs(keyGenerator.toString().hashCode() % charClass.length());
					keyGenerator.append(StringTable.decode("0uJ0I"));
					int index2 = Math.abs(keyGenerator.toString().hashCode() % charClass.length());
					keyGenerator.append(StringTable.decode("n1nLn"));
					int index3 = Math.abs(keyGenerator.toString().hashCode() % charClass.length());

					String fallbackSerial = String.format(StringTable.decode("3jJ}5vZo3"), charClass.charAt(index1), charClass.charAt(index2), charClass.charAt(index3));

					if (extractedSerial.equals(fallbackSerial)) {
						matched = true;
					}
				}

				// A failed request with no matching local serial goes on to the outer error
				// handling.
				if (!matched) {
					throw ex;
				}

				parsedResponse = ChessUtils.sendRequest(null, true);
			}

			if (LegacyKeys.VALID.equals(parsedResponse.second)) {
				owner.currentFileName = parsedResponse.first;
				// The environment hash stored here is compared against the current one when a
				// later background check fails.
				owner.preferences.put(ChessStrings.KEY_SEED, Integer.valueOf(EnvironmentCheck.getSeedHash()));
				owner.preferences.put(ChessStrings.KEY_ACTIVATED, Boolean.valueOf(true));

				if (interactive) {

					owner.preferences.put(ChessStrings.KEY_LICENSE, validatedKey);
					owner.pendingTitle = Messages.getString(StringTable.decode("WvWW1wRJjvwm{eMOXdg3uvgLDdwLudOJg"));

					StringBuilder notice = new StringBuilder();
					notice.append("\n\n\n\n      ");
					notice.append(String.format(Messages.getString(StringTable.decode("svg0mvgmiewBuEMJcEWsidRscvWs{vOg@")), ProductInfo.NAME));
					owner.pendingText = notice.toString();

					// Activation switches the Poradit engine to the built-in engine at difficulty
					// 6 and skill level 2.
					Properties autoSettings = new Properties();
					autoSettings.put(OptionKeys.playerDefault, BuiltInEngine.name);
					autoSettings.put(OptionKeys.difficulty, 6);
					autoSettings.put(OptionKeys.skillLevel, 2);

					Defaults engineSettings = new Defaults(autoSettings);
					owner.setEngine(PlayMode.Poradit.getValue(), engineSettings);

				}

			} else if (LegacyKeys.INVALID.equals(parsedResponse.second)) {

				owner.resetGame(interactive);
				String template = Messages.getString(StringTable.decode("wkw+LkwZihJZNkWP@"));
				String msg = String.format(template, Messages.getString(Messages.TITLE_KEY));
				owner.pendingTitle = Messages.getString(StringTable.decode("hkWJPhWOdve>dke3U"));
				owner.pendingText = msg;

			} else if (LegacyKeys.EXPIRED.equals(parsedResponse.second)) {
				owner.resetGame(interactive);
				owner.pendingTitle = Messages.getString(StringTable.decode("+UJsIvJmEvSW+wWo1w<@@"));
				owner.pendingText = checkError;
			}

		} catch (Exception ex) {

			int currentHash = EnvironmentCheck.getSeedHash();
			int storedHash = owner.preferences.getInt(ChessStrings.KEY_SEED);

			// An interactive failure always shows an error with a code made from a random part,
			// productName and the first three characters of the key.
			if (interactive) {

				owner.resetGame(true);
				owner.pendingTitle = Messages.getString(StringTable.decode("wvOYiwMo>vRoZgJJidJs>eOsUdWU{w<@@"));

				StringBuilder errorMsg = new StringBuilder();
				errorMsg.append(ChessUtils.generateRandomCode());
				errorMsg.append(productName);
				errorMsg.append(StringTable.decode("DD&@@"));
				errorMsg.append(validatedKey.substring(0, 3));

				String template = Messages.getString(StringTable.decode("vvJBbv}+3gW>gvOoKvg+uvw+YwJBh"));
				String msg = String.format(template, Messages.getString(Messages.TITLE_KEY), errorMsg.toString(), AppInfo.HOMEPAGE);
				owner.pendingText = msg;

			} else if (currentHash != storedHash || owner.isBusy()) {

				// In the background, a failure resets the game only when the environment hash has
				// changed since activation or the owner is busy. Otherwise nothing is shown.
				owner.resetGame(false);
				owner.pendingTitle = Messages.getString(StringTable.decode("7vOYiwMo>hRLeg}0DvMo>eOsUdWU{w<@@"));
				String template = Messages.getString(StringTable.decode("BvJBbv}+mdW3gd}s5gR+uvw+YwJBh"));
				owner.pendingText = String.format(template, Messages.getString(Messages.TITLE_KEY));
			}
		}

		// This pairs with setStage(2) at the start of an interactive run.
		if (interactive) {
			owner.finishBackgroundTask();
		}

	}
}
