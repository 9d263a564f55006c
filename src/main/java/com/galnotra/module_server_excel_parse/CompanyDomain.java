/*
 * Maps a URL to one of three known company sites, each holding a domain, a display name and a flag
 * saying whether it needs a WebView. Null, empty or unmatched URLs fall back to DENSEN_ES.
 */
package com.galnotra.module_server_excel_parse;

/**
 * 公司域名枚举
 */
public enum CompanyDomain {
    DENSEN_ES("https://densen.es", "Densen ES", false),
    S7STAR_ONLINE("https://s7star.online", "S7Star Online", true),
    CASACADO_COM("casacado.com", "CASACADO COM", true);

    private final String domain;
    private final String displayName;
    private final boolean requiresWebView;

    CompanyDomain(String domain, String displayName, boolean requiresWebView) {
        this.domain = domain;
        this.displayName = displayName;
        this.requiresWebView = requiresWebView;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean requiresWebView() {
        return requiresWebView;
    }

    /**
     * 根据URL判断公司类型
     */
    public static CompanyDomain fromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return DENSEN_ES; // 默认值
        }

        String lowerUrl = url.toLowerCase();
        // Entries are checked in declaration order and the first one found inside the URL wins.
        for (CompanyDomain domain : values()) {
            if (lowerUrl.contains(domain.domain.toLowerCase().replace("https://", ""))) {
                return domain;
            }
        }

        return DENSEN_ES; // 默认值
    }
}
