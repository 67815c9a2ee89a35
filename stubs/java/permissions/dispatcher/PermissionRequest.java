// Replacement for permissions.dispatcher.PermissionRequest (PermissionsDispatcher 4.x, not served
// here): the interface a rationale dialog uses to go on with or drop a permission request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
