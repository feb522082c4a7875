// What the host hands in: Sirius's table metamodel as a small EPackage (table, lines with their
// cells, columns, and a target reference), so that table elements are real EMF objects that EMF's
// cross referencer finds from their semantic targets.
package org.eclipse.sirius.table.metamodel.table;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;

/**
 * Sirius's TableFactory is an EFactory interface reached through eINSTANCE, and its create methods
 * take no arguments. This stub instead offers static methods that also set the target and add the
 * new element to the given container.
 */
public final class TableFactory {

	/**
	 * The package gets no name or namespace URI here, unlike Sirius's registered table package.
	 */
	private static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	private static final EClass SEMANTIC_DECORATOR = eClass("DSemanticDecorator", null);
	private static final EClass TABLE = eClass("DTable", SEMANTIC_DECORATOR);
	private static final EClass LINE = eClass("DLine", SEMANTIC_DECORATOR);
	private static final EClass COLUMN = eClass("DColumn", SEMANTIC_DECORATOR);
	private static final EClass CELL = eClass("DCell", SEMANTIC_DECORATOR);

	private static final EReference TARGET = reference(SEMANTIC_DECORATOR, "target", EcorePackage.Literals.EOBJECT, false);
	private static final EReference LINES = reference(TABLE, "lines", LINE, true);
	private static final EReference COLUMNS = reference(TABLE, "columns", COLUMN, true);
	private static final EReference CELLS = reference(LINE, "cells", CELL, true);
	private static final EReference CELL_COLUMN = reference(CELL, "column", COLUMN, false);

	private TableFactory() {
	}

	public static DTable createDTable(EObject target) {
		return init(new DTableImpl(), target, null, null);
	}

	public static DLine createDLine(DTable table, EObject target) {
		return init(new DLineImpl(), target, table, LINES);
	}

	public static DColumn createDColumn(DTable table, EObject target) {
		return init(new DColumnImpl(), target, table, COLUMNS);
	}

	public static DCell createDCell(DLine line, DColumn column, EObject target) {
		DCell cell = init(new DCellImpl(), target, line, CELLS);
		cell.eSet(CELL_COLUMN, column);
		return cell;
	}

	@SuppressWarnings("unchecked")
	private static <T extends EObject> T init(T element, EObject target, EObject container, EReference containment) {
		element.eSet(TARGET, target);
		if (container != null) {
			((EList<EObject>) container.eGet(containment)).add(element);
		}
		return element;
	}

	private static EClass eClass(String name, EClass superType) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		PACKAGE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EReference reference(EClass owner, String name, EClassifier type, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(containment ? -1 : 1);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	private static class DTableImpl extends CDOObjectImpl implements DTable {
		DTableImpl() {
			super(TABLE);
		}
	}

	private static class DLineImpl extends CDOObjectImpl implements DLine {
		DLineImpl() {
			super(LINE);
		}
	}

	private static class DColumnImpl extends CDOObjectImpl implements DColumn {
		DColumnImpl() {
			super(COLUMN);
		}
	}

	private static class DCellImpl extends CDOObjectImpl implements DCell {
		DCellImpl() {
			super(CELL);
		}
	}
}
