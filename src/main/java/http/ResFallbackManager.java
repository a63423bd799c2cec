package http;

/**
 * Lua's "sdk_res_fallback_replace": switches resource downloads to fallback hosts. The param is a JSON
 * object of host to fallback host, e.g. {"https://cdn.a.com": "cdn.b.com"}; HttpHelper keeps the
 * mappings, and a FileDownloadTask whose host cannot be resolved retries through the mapped host.
 */
public class ResFallbackManager {
    public static void replace(String hosts) {
        HttpHelper.loadHostMappings(hosts);
    }
}
