package com.obsaRo.solitaireGooglePlay;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A listener of any interface that hands each call on as "name(arg, ...)", for the ad events'
 * tests and examples.
 */
public final class Calls {
	private Calls() {
	}

	/** The server extras of -Dextras=KEY=VALUE,... or, without it, ones that load each ad event. */
	public static Map<String, String> serverExtras() {
		Map<String, String> extras = new HashMap<>();
		String given = System.getProperty("extras", "AD_UNIT=example-unit,AD_WIDTH=320,AD_HEIGHT=50,AmazonPrice=900000,"
				+ "title=A new game,message=Try our new card game,confirm=Open,dismiss=Later,destURL=https://example.com/");
		for (String entry : given.split(",")) {
			String[] keyValue = entry.split("=", 2);
			if (keyValue.length == 2) {
				extras.put(keyValue[0], keyValue[1]);
			}
		}
		return extras;
	}

	public static <T> T listener(Class<T> type, Consumer<String> calls) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String list = args == null ? "" : Arrays.toString(args);
			calls.accept(method.getName() + "(" + (list.isEmpty() ? "" : list.substring(1, list.length() - 1)) + ")");
			return null;
		}));
	}
}
