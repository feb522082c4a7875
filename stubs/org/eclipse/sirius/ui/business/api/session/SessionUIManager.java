// Stand-in for Sirius's SessionUIManager: keeps the UI session of each session.
package org.eclipse.sirius.ui.business.api.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ui.business.api.dialect.DialectEditor;

public final class SessionUIManager {

	public static final SessionUIManager INSTANCE = new SessionUIManager();

	/**
	 * This stub never removes entries, whereas Sirius's manager can drop a UI session through
	 * remove(IEditingSession).
	 */
	private final Map<Session, IEditingSession> uiSessions = new HashMap<Session, IEditingSession>();

	private SessionUIManager() {
	}

	public IEditingSession getUISession(Session session) {
		return uiSessions.get(session);
	}

	public IEditingSession getOrCreateUISession(Session session) {
		return uiSessions.computeIfAbsent(session, s -> new EditingSession());
	}

	private static class EditingSession implements IEditingSession {

		private final List<DialectEditor> editors = new ArrayList<DialectEditor>();

		@Override
		public void attachEditor(DialectEditor editor) {
			editors.add(editor);
		}

		@Override
		public DialectEditor getEditor(EObject representation) {
			return editors.stream().filter(editor -> editor.getRepresentation() == representation).findFirst().orElse(null);
		}
	}
}
