// Stand-in for CDO's CDOObject: an EMF object shared through a CDO repository.
package org.eclipse.emf.cdo;

import org.eclipse.emf.cdo.common.revision.CDORevision;
import org.eclipse.emf.ecore.EObject;

public interface CDOObject extends EObject {

	/** The revision of this object, or null while it is transient. */
	CDORevision cdoRevision();
}
