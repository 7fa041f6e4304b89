/*
 * Holds the settings of one end card: URL, optional fallback URL, size, whether it can be closed,
 * and whether it holds a URL or HTML. The shorter constructor passes a null fallback URL.
 */
package ad.player;

public class CardContent {
	private String url;
	private String fallbackUrl;
	private int width;
	private int height;
	private boolean closable;
	private AdConfig.EndCardKind kind;

	public CardContent(String url, int width, int height, boolean closable, AdConfig.EndCardKind kind) {
		this(url, null, width, height, closable, kind);
	}

	public String getUrl() {
		return url;
	}
	public String getFallbackUrl() {
		return fallbackUrl;
	}
	public int getHeight() {
		return height;
	}
	public AdConfig.EndCardKind getKind() {
		return kind;
	}
	public int getWidth() {
		return width;
	}
	public boolean isClosable() {
		return closable;
	}
	public CardContent(String url, String fallbackUrl, int width, int height, boolean closable, AdConfig.EndCardKind kind) {
		this.fallbackUrl = fallbackUrl;
		this.url = url;
		this.width = width;
		this.height = height;
		this.closable = closable;
		this.kind = kind;
	}
}
