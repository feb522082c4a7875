// Stand-in for CDO's FSMUtil: reads the state of a CDO object.
package org.eclipse.emf.spi.cdo;

import org.eclipse.emf.cdo.CDOObject;

public final class FSMUtil {

	private FSMUtil() {
	}

	/** A CDO object is transient while it is in no resource. */
	public static boolean isTransient(CDOObject object) {
		return object.eResource() == null;
	}
}
