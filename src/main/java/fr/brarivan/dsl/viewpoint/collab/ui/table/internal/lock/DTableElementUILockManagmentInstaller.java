/*
 * Keeps one DTableElementUILockManagment authority listener for each Sirius session. When a
 * session is added, a listener is created, recorded in the map and registered with that session's
 * permission authority. When the session is removed, the listener is taken out of the map and
 * unregistered. The map is the only link between the two callbacks, so removal depends on the
 * listener stored when the session was added.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.business.api.session.SessionManagerListener;
import org.eclipse.sirius.ecore.extender.business.api.permission.IAuthorityListener;
import org.eclipse.sirius.ecore.extender.business.api.permission.IPermissionAuthority;
import org.eclipse.sirius.ecore.extender.business.api.permission.PermissionAuthorityRegistry;

public class DTableElementUILockManagmentInstaller extends SessionManagerListener.Stub implements SessionManagerListener {

	/** The lock listener installed for each session. */
	private Map<Session, IAuthorityListener> dTableElementUILockManagments = new HashMap<Session, IAuthorityListener>();

	@Override
	public void notifyAddSession(Session addedSession) {
		super.notifyAddSession(addedSession);
		IAuthorityListener dTableElementUILockManagment = new DTableElementUILockManagment(addedSession);
		dTableElementUILockManagments.put(addedSession, dTableElementUILockManagment);
		// The authority is looked up from the session's resource set; when none is found, the
		// listener is still kept in the map but never registered.
		IPermissionAuthority permissionAuthority = PermissionAuthorityRegistry.getDefault().getPermissionAuthority(addedSession.getTransactionalEditingDomain().getResourceSet());
		if (permissionAuthority != null) {
			permissionAuthority.addAuthorityListener(dTableElementUILockManagment);
		}
	}

	@Override
	public void notifyRemoveSession(Session removedSession) {
		IPermissionAuthority permissionAuthority = PermissionAuthorityRegistry.getDefault().getPermissionAuthority(removedSession.getTransactionalEditingDomain().getResourceSet());
		// The map entry is dropped even when no authority exists, so it never outlives its
		// session.
		IAuthorityListener dTableElementUILockManagment = dTableElementUILockManagments.remove(removedSession);
		if (permissionAuthority != null) {
			if(dTableElementUILockManagment != null) {
				permissionAuthority.removeAuthorityListener(dTableElementUILockManagment);
			}
		}

		super.notifyRemoveSession(removedSession);
	}
}
