// Stand-in for CDO's CDOUtil.
package org.eclipse.emf.cdo.util;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.ecore.EObject;

public final class CDOUtil {

	private CDOUtil() {
	}

	/** The object seen as a CDO object, or null when it is not one. */
	public static CDOObject getCDOObject(EObject object) {
		return object instanceof CDOObject ? (CDOObject) object : null;
	}
}
