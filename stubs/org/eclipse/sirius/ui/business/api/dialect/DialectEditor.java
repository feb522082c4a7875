// Stand-in for Sirius's DialectEditor: an editor showing one representation.
package org.eclipse.sirius.ui.business.api.dialect;

import org.eclipse.emf.ecore.EObject;

public interface DialectEditor {

	EObject getRepresentation();
}
