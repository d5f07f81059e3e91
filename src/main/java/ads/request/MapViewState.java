package ads.request;

public final class MapViewState {
    public final RequestBuilder requestBuilder;

    public MapViewState(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

}
