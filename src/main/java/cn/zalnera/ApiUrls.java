/*
 * Builds every backend address by joining strings onto BASE: each method returns BASE, then a
 * fixed path segment, then the given name or id. Nothing is URL-encoded or checked, and BASE is
 * read once, when the class loads.
 */
package cn.zalnera;

/**
 * Addresses of the backend: API endpoints and the public pages that shares link to. Every address
 * lives under BASE, which the system property "dailyshisk.base" sets.
 */
public final class ApiUrls {

	/**
	 * The value must end with "/", because every method appends its path directly after it. The
	 * property must be set before the class is first used, since later changes are never read.
	 */
	public static final String BASE = System.getProperty("dailyshisk.base", "http://127.0.0.1:8765/");

	private ApiUrls() {
	}

	/** The endpoint with the given name, e.g. "user_login". */
	public static String getApiUrl(String name) {
		// For example "user_login" gives BASE + "api/user_login".
		return BASE + "api/" + name;
	}

	/** A file or page of the site itself; "" is the site root. */
	public static String getSiteUrl(String path) {
		return BASE + path;
	}

	public static String getLookbookUrl(String lookbookId) {
		return BASE + "lookbook/" + lookbookId;
	}

	/** A weekly subject ("专题"). */
	public static String getTopicUrl(String weeklyId) {
		return BASE + "topic/" + weeklyId;
	}

	public static String getGoodsUrl(String goodsId) {
		return BASE + "goods/" + goodsId;
	}

	/** A discussion topic (TopicActivity). */
	public static String getDiscussionUrl(String topicId) {
		return BASE + "discussion/" + topicId;
	}

	/** One strategy (guide). */
	public static String getHunterGuideUrl(String strategyId) {
		return BASE + "hunter/guide/" + strategyId;
	}

	/** A strategy list of the given type, e.g. "theme". */
	public static String getHunterUrl(String objectId, String type) {
		// The type comes first in the path: objectId "7" with type "theme" gives BASE +
		// "hunter/theme/7".
		return BASE + "hunter/" + type + "/" + objectId;
	}

	public static String getTrendCookbookUrl(String cookbookId) {
		return BASE + "trend/cookbook/" + cookbookId;
	}

	public static String getTrendDetailUrl(String trendId) {
		return BASE + "trend/detail/" + trendId;
	}

	public static String getTrendStyleUrl(String styleId) {
		return BASE + "trend/style/" + styleId;
	}
}
