// Stand-in for the kd.bos platform's metadata cache: gives the main entity type a caller registered under a key.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityMetadataCache {

	private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

	public static void register(String entityKey, MainEntityType type) {
		TYPES.put(entityKey, type);
	}

	public static MainEntityType getDataEntityType(String entityKey) {
		return TYPES.get(entityKey);
	}
}
