// Stand-in for Sirius's PermissionAuthorityRegistry: the host registers one authority per resource set.
package org.eclipse.sirius.ecore.extender.business.api.permission;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class PermissionAuthorityRegistry {

	private static final PermissionAuthorityRegistry DEFAULT = new PermissionAuthorityRegistry();

	private final Map<ResourceSet, IPermissionAuthority> authorities = new HashMap<ResourceSet, IPermissionAuthority>();

	public static PermissionAuthorityRegistry getDefault() {
		return DEFAULT;
	}

	public void registerPermissionAuthority(ResourceSet resourceSet, IPermissionAuthority authority) {
		authorities.put(resourceSet, authority);
	}

	public IPermissionAuthority getPermissionAuthority(ResourceSet resourceSet) {
		return authorities.get(resourceSet);
	}

	/** The authority of the resource set holding the object, or null when it is in none. */
	public IPermissionAuthority getPermissionAuthority(EObject eObject) {
		Resource resource = eObject.eResource();
		return resource == null ? null : getPermissionAuthority(resource.getResourceSet());
	}
}
