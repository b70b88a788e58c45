package app.gallery;

/**
 * Plain mutable holder; the no-argument constructor leaves every field null for callers to fill
 * in.
 */
public class ServiceEndpoint {

    public ServiceEndpoint() {
    }

    public ServiceEndpoint(String apiHost,
                           String primaryHost,
                           String cdnHost,
                           String path,
                           String token,
                           String region) {

        this.apiHost = primaryHost;
        this.cdnHost = cdnHost;
        this.path = path;
        this.token = token;
        this.region = region;
    }

    public String apiHost;
    public String cdnHost;
    public String path;
    public String token;
    public String region;
}
