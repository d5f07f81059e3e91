// Stand-in for a shrunk SDK's service interface (app.camera.CameraMoveCallback) that DialogBuilderUtils.callbackIterator lists.
package app.camera;

public interface CameraMoveCallback {
}
