package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.spi.cdo.FSMUtil;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ecore.extender.business.api.permission.IAuthorityListener;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.table.business.api.helper.TableHelper;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.DTableElement;
import org.eclipse.sirius.table.ui.tools.internal.editor.AbstractDTableEditor;
import org.eclipse.sirius.ui.business.api.dialect.DialectEditor;
import org.eclipse.sirius.ui.business.api.session.IEditingSession;
import org.eclipse.sirius.ui.business.api.session.SessionUIManager;
import org.eclipse.swt.widgets.Display;

/**
 * Listen to {@link LockStatus} changes event on the semantic/table model in order to
 * change the ui lock status of the DTableElement concerned by changes.
 */
public class DTableElementUILockManagment implements IAuthorityListener {

	/**
	 * The concerned session.
	 */
	private Session session;

	/**
	 * The semantic cross referencer used to access tables and table elements pointing on the
	 * semantic elements which change their lock status.
	 */
	private ECrossReferenceAdapter semanticCrossReferencer;

	/**
	 * Helper used to determine whether a changed element is a semantic element or a table element.
	 */
	private DTableLockStatusQuery dTableLockStatusQuery;

	/**
	 * Constructor.
	 * 
	 * @param session
	 *            The concerned {@link Session session}.
	 */
	public DTableElementUILockManagment(Session session) {
		this.session = session;
		// The cross referencer is read once here, and every later inverse-reference lookup goes
		// through this instance.
		this.semanticCrossReferencer = session.getSemanticCrossReferencer();
		this.dTableLockStatusQuery = new DTableLockStatusQuery();
	}

	/**
	 * When an element has its {@link LockStatus} locked.
	 * 
	 * @param lockedElement
	 *            The locked {@link EObject element}
	 */
	@Override
	public void notifyIsLocked(EObject lockedElement) {
		updateConcernedTreeViewers(Collections.singletonList(lockedElement));
	}

	/**
	 * When several element have their {@link LockStatus} locked.
	 * 
	 * @param lockedElements
	 *            The locked {@link EObject elements}
	 */
	@Override
	public void notifyIsLocked(Collection<EObject> lockedElements) {
		updateConcernedTreeViewers(lockedElements);
	}

	/**
	 * When an element has its {@link LockStatus} released.
	 * 
	 * @param unlockedElement
	 *            The released {@link EObject element}
	 */
	@Override
	public void notifyIsReleased(EObject unlockedElement) {
		updateConcernedTreeViewers(Collections.singletonList(unlockedElement));
	}

	/**
	 * When several element have their {@link LockStatus} released.
	 * 
	 * @param unlockedElements
	 *            the released {@link EObject elements}
	 */
	@Override
	public void notifyIsReleased(Collection<EObject> unlockedElements) {
		updateConcernedTreeViewers(unlockedElements);
	}

	/**
	 * Change the lock status of the {@link DTableElement dTableElements} concerned by the locked or
	 * released changes.
	 * 
	 * @param elements
	 *            Locked or released {@link EObject elements}.
	 */
	private void updateConcernedTreeViewers(Collection<EObject> elements) {
		// This is a set, so an element reached more than once is refreshed only once. That happens
		// when it arrives directly and also through its semantic target, or through two semantic
		// targets.
		Set<DTableElement> dTableElementsToChangeUILockStatus = new HashSet<DTableElement>();
		for (EObject element : elements) {
			// Elements in the transient CDO state are ignored, whatever their type.
			if (!FSMUtil.isTransient(CDOUtil.getCDOObject(element))) {
				// The semantic test runs first. An element that is neither semantic nor a table
				// element is dropped.
				if (dTableLockStatusQuery.isSemanticElement(element)) {
					// If unlocked/locked element was semantic, gets the referencing
					// DTableElement for ui changes
					dTableElementsToChangeUILockStatus.addAll(getDTableElementsReferencingSemanticElement(element));
				} else if (dTableLockStatusQuery.isDTableElement(element)) {
					// If unlocked/locked element was a DTableElement, the DTableElement is added
					// for ui changes.
					dTableElementsToChangeUILockStatus.add((DTableElement) element);
				}
			}
		}
		// When there is nothing to refresh, no UI session lookup is made and no runnable is
		// posted.
		if (!dTableElementsToChangeUILockStatus.isEmpty()) {
			// The table elements are splited by the DTables parent.
			Map<DTable, Set<DTableElement>> dTableElementsSplitedByDTable = splitDTableElementByDTable(dTableElementsToChangeUILockStatus);
			IEditingSession uiSession = SessionUIManager.INSTANCE.getUISession(session);
			// Without a UI session for this session there is no editor to refresh, so the change
			// is ignored.
			if (uiSession != null) {
				Set<AbstractDTableEditor> abstractDTableEditors = getConcernedAbstractDTableEditors(
						dTableElementsSplitedByDTable.keySet(), uiSession);
				// asyncExec returns at once and runs the refresher later on the UI thread. This
				// method therefore never waits for the refresh. Tables with no table editor are
				// missing from the editor set but stay as keys in the map.
				if (!abstractDTableEditors.isEmpty()) {
					// The ui change is done asynchronously in the UI thread.
					Display.getDefault().asyncExec(
							new DTableElementUILockRefresher(abstractDTableEditors, dTableElementsSplitedByDTable));
				}
			}
		}

	}

	/**
	 * Gets all {@link DTableElement dTableElement} which reference a particular semantic
	 * {@link EObject element}.
	 * 
	 * @param semanticElement
	 *            The semantic element.
	 * @return the {@link DTableElement dTableElement} which reference a particular semantic
	 *         {@link EObject element}.
	 */
	private Set<DTableElement> getDTableElementsReferencingSemanticElement(EObject semanticElement) {
		Set<DTableElement> dTableElementsReferencingSemanticElement = new HashSet<DTableElement>();
		// Only inverse references owned by a DTableElement are kept, and other referencers are
		// skipped. Several settings coming from the same table element collapse into one entry.
		Collection<EStructuralFeature.Setting> inverseReferences = semanticCrossReferencer.getInverseReferences(semanticElement);
		for (EStructuralFeature.Setting setting : inverseReferences) {
			EObject eObject = setting.getEObject();
			if (eObject instanceof DTableElement) {
				DTableElement dTableElement = (DTableElement) eObject;
				dTableElementsReferencingSemanticElement.add(dTableElement);
			}
		}
		return dTableElementsReferencingSemanticElement;
	}

	/**
	 * Splits the {@link DTableElement dTableElements} list by the {@link DTable dTable} parent.
	 * 
	 * @param dTableElementsToChangeUILockStatus
	 *            A {@link DTableElement dTableElements} list.
	 * @return the {@link DTable dTable} splited {@link DTableElement dTableElements} list.
	 */
	private Map<DTable, Set<DTableElement>> splitDTableElementByDTable(
			Set<DTableElement> dTableElementsToChangeUILockStatus) {
		Map<DTable, Set<DTableElement>> dTableElementsSplitedByDTable = new HashMap<DTable, Set<DTableElement>>();
		for (DTableElement dTableElement : dTableElementsToChangeUILockStatus) {
			// Example: cells c1 and c2 of table T1, plus line l1 of table T2, give {T1: {c1, c2},
			// T2: {l1}}.
			DTable dTable = TableHelper.getTable(dTableElement);
			Set<DTableElement> dTableElementsChildOfOneDTable = dTableElementsSplitedByDTable.get(dTable);
			// The sets put in the map are never null, so this containsKey test agrees with a null
			// result from get above.
			if (!dTableElementsSplitedByDTable.containsKey(dTable)) {
				dTableElementsChildOfOneDTable = new HashSet<DTableElement>();
				dTableElementsSplitedByDTable.put(dTable, dTableElementsChildOfOneDTable);
			}
			dTableElementsChildOfOneDTable.add(dTableElement);
		}
		return dTableElementsSplitedByDTable;
	}

	/**
	 * Gets the concerned {@link AbstractDTableEditor DTable editor}.
	 * 
	 * @param concernedDTables
	 *            Concerned {@link DTable dTables}.
	 * @param uiSession
	 *            The concerned {@link IEditingSession UI session}.
	 * @return the concerned {@link AbstractDTableEditor DTable editor}.
	 */
	private Set<AbstractDTableEditor> getConcernedAbstractDTableEditors(Set<DTable> concernedDTables,
			IEditingSession uiSession) {
		Set<AbstractDTableEditor> abstractDTableEditors = new HashSet<AbstractDTableEditor>();
		for (DTable concernedDTable : concernedDTables) {
			// A table with no open editor, or whose editor is not a table editor, contributes
			// nothing. Two tables sharing one editor give a single entry.
			DialectEditor dialectEditor = uiSession.getEditor(concernedDTable);
			if (dialectEditor instanceof AbstractDTableEditor) {
				AbstractDTableEditor abstractDTableEditor = (AbstractDTableEditor)dialectEditor;
				abstractDTableEditors.add(abstractDTableEditor);
			}
		}
		return abstractDTableEditors;
	}

}
