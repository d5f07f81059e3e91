// Stand-in for a shrunk SDK's one implementation of app.camera.CameraMoveCallback.
package app.providers;

import app.camera.CameraMoveCallback;

public final class SearchViewHolder implements CameraMoveCallback {
}
