package rallavex.constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The texts of the language tags, from language.properties beside this class.
 */
public class LanguageBuilder {

	private static final Properties TEXTS = new Properties();

	static {
		try (Reader reader = new InputStreamReader(LanguageBuilder.class.getResourceAsStream("language.properties"), StandardCharsets.UTF_8)) {
			TEXTS.load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * the tag's text; a tag with no text comes back as itself
	 */
	public static String translateTag(String strTag) {
		return TEXTS.getProperty(strTag, strTag);
	}
}
