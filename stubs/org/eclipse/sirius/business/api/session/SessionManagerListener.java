// Stand-in for Sirius's SessionManagerListener: told when a session is added or removed.
package org.eclipse.sirius.business.api.session;

public interface SessionManagerListener {

	void notifyAddSession(Session newSession);

	void notifyRemoveSession(Session removedSession);

	/** Does nothing on each notification. */
	class Stub implements SessionManagerListener {

		@Override
		public void notifyAddSession(Session newSession) {
		}

		@Override
		public void notifyRemoveSession(Session removedSession) {
		}
	}
}
