// Stand-in for Sirius's DSemanticDecorator: a representation element showing a semantic target.
package org.eclipse.sirius.viewpoint;

import org.eclipse.emf.ecore.EObject;

public interface DSemanticDecorator extends EObject {

	default EObject getTarget() {
		return (EObject) eGet(eClass().getEStructuralFeature("target"));
	}
}
