package app.model;

/** A signed request body: Base64 JSON and its signature. */
public class PostBody {
    public String data;
    public String sign;

    public PostBody(String data, String sign) {
        this.data = data;
        this.sign = sign;
    }
}
