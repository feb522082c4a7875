// Stand-in for CDO's object implementation: a dynamic EMF object that is transient, with no
// revision, while it is in no resource. Its write permission is what the repository granted,
// set by the host's side.
package org.eclipse.emf.internal.cdo;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.common.revision.CDORevision;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class CDOObjectImpl extends DynamicEObjectImpl implements CDOObject {

	private boolean writable = true;

	public CDOObjectImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public CDORevision cdoRevision() {
		return eResource() == null ? null : () -> writable;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}
}
