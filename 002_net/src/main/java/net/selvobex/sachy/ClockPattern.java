package net.selvobex.sachy;

import java.util.regex.Pattern;

/**
 * Groups 1 to 3 feed PgnExporter.parseTime. DOTALL lets the wildcards span newlines.
 */
public final class ClockPattern
{
    /** hours:minutes:seconds. */
    final static Pattern CLOCK_PATTERN = Pattern
            .compile(".*\\[%clk[\\s]+([\\d]+):([\\d]+):([\\d]+).*", Pattern.DOTALL);
}
