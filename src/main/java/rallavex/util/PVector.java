package rallavex.util;

import java.util.ArrayList;

/**
 * A growable list of objects (add, get, size).
 */
public class PVector extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;
}
