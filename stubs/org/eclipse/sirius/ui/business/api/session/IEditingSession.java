// Stand-in for Sirius's IEditingSession: the UI side of a session, which knows its open editors.
package org.eclipse.sirius.ui.business.api.session;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.ui.business.api.dialect.DialectEditor;

public interface IEditingSession {

	void attachEditor(DialectEditor editor);

	/** The open editor of the representation, or null. */
	DialectEditor getEditor(EObject representation);
}
