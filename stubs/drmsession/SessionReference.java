// Stand-in for the media player's pre-acquired DRM session reference.
package drmsession;

import com.google.android.exoplayer2.drm.b_2;

public final class SessionReference {
    public final b_2 manager;
    public final Object eventDispatcher;
    public boolean released;
    public Object session;

    public SessionReference(b_2 manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
