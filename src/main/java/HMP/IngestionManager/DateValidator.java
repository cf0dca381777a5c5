package HMP.IngestionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks album release dates: validate takes yyyy-MM-dd only; validate_V2 takes any of the
 * date formats the ingestion table offers and keeps the pattern that matched.
 */
public class DateValidator {

    public static final String[] AlbumReleaseDatePatterns = {
        "yyyy-MM-dd", "dd-MM-yyyy", "MM-dd-yyyy", "yyyy/MM/dd", "dd/MM/yyyy", "MM/dd/yyyy"
    };

    private String albumReleaseDatePattern;

    public boolean validate(String date) {
        return matches(date, AlbumReleaseDatePatterns[0]);
    }

    public boolean validate_V2(String date) {
        // Patterns are tried in order, so an ambiguous date such as 03-04-2020 is taken as
        // dd-MM-yyyy.
        for (String pattern : AlbumReleaseDatePatterns) {
            if (matches(date, pattern)) {
                albumReleaseDatePattern = pattern;
                return true;
            }
        }
        return false;
    }

    public String getAlbumReleaseDatePattern() {
        return albumReleaseDatePattern;
    }

    private boolean matches(String date, String pattern) {
        // Digits only where the pattern has letters, so that 2020-1-5 or 20-01-2020 is refused.
        if (!date.matches(pattern.replaceAll("[yMd]", "\\\\d"))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict parsing refuses dates such as 2021-02-30 that would otherwise roll over into the
        // next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
