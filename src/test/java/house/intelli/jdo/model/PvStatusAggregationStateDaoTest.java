/*
 * Exercises PvStatusAggregationStateDao and its entity against an in-memory database: plain values
 * before and after makePersistent, the joined table layout, loading in a second
 * PersistenceManager, commit and rollback, deletion, and the argument checks of the enhancement
 * methods. The factory and the first manager are instance fields, so JUnit builds them afresh for
 * each test. store() commits one state with a new PV status through the first manager, and the
 * tests then read back through that manager or through a second one from the same factory.
 */
package house.intelli.jdo.model;

import static org.junit.Assert.*;

import java.util.Date;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;

import org.junit.After;
import org.junit.Test;

public class PvStatusAggregationStateDaoTest {

	// Each test gets a new database in memory, dropped when the factory closes.
	private final PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory("datanucleus.properties");
	private final PersistenceManager pm = pmf.getPersistenceManager();

	@After
	public void close() {
		pmf.close();
	}

	private static PvStatusAggregationStateDao dao(PersistenceManager pm) {
		return new PvStatusAggregationStateDao().persistenceManager(pm);
	}

	/**
	 * The PV status is not persisted on its own; makePersistent reaches it through the state's
	 * reference, and storesIntoTablePointingAtPvStatus relies on that.
	 */
	private PvStatusAggregationStateEntity store() {
		PvStatusAggregationStateEntity state = new PvStatusAggregationStateEntity();
		state.setDeletedBefore(new Date(1000));
		state.setLastAggregatedPvStatusEntity(new PvStatusEntity());
		pm.currentTransaction().begin();
		state = dao(pm).makePersistent(state);
		pm.currentTransaction().commit();
		return state;
	}

	@Test
	public void holdsValuesBeforeAndAfterPersistent() {
		PvStatusAggregationStateEntity state = new PvStatusAggregationStateEntity();
		PvStatusEntity pvStatus = new PvStatusEntity();
		state.setDeletedBefore(new Date(1000));
		state.setLastAggregatedPvStatusEntity(pvStatus);
		assertEquals(new Date(1000), state.getDeletedBefore());
		assertSame(pvStatus, state.getLastAggregatedPvStatusEntity());

		dao(pm).makePersistent(state);
		assertTrue(JDOHelper.isPersistent(state));
		assertEquals(new Date(1000), state.getDeletedBefore());
		assertSame(pvStatus, state.getLastAggregatedPvStatusEntity());
	}

	@Test
	public void storesIntoTablePointingAtPvStatus() {
		store();
		// Counts the state rows whose foreign key column matches a PV status id; exactly one row
		// shows that both tables were written and linked.
		Query<?> query = pm.newQuery(Query.SQL, "SELECT COUNT(*) FROM PvStatusAggregationState s JOIN PvStatus p"
				+ " ON s.LASTAGGREGATEDPVSTATUSENTITY_PVSTATUS_ID_OID = p.PVSTATUS_ID");
		query.setUnique(true);
		// COUNT(*) may come back as any Number type, so it is compared as a long.
		assertEquals(1L, ((Number) query.execute()).longValue());
	}

	@Test
	public void loadsBackInNewPersistenceManager() {
		Object pvStatusId = JDOHelper.getObjectId(store().getLastAggregatedPvStatusEntity());
		PersistenceManager pm2 = pmf.getPersistenceManager();
		// This is the only stored state, since the database is new for this test.
		PvStatusAggregationStateEntity loaded = dao(pm2).getObjects().iterator().next();
		assertEquals(new Date(1000), loaded.getDeletedBefore());
		// Within one manager a datastore id maps to a single instance, so the loaded reference
		// must be the very object that pm2 returns for that id.
		assertSame(pm2.getObjectById(pvStatusId), loaded.getLastAggregatedPvStatusEntity());
	}

	@Test
	public void changesAreStoredOnCommitAndUndoneOnRollback() {
		PvStatusAggregationStateEntity state = store();
		PvStatusEntity pvStatus = new PvStatusEntity();
		pm.currentTransaction().begin();
		state.setDeletedBefore(new Date(2000));
		state.setLastAggregatedPvStatusEntity(pvStatus);
		pm.currentTransaction().commit();

		PersistenceManager pm2 = pmf.getPersistenceManager();
		PvStatusAggregationStateEntity loaded = dao(pm2).getObjects().iterator().next();
		assertEquals(new Date(2000), loaded.getDeletedBefore());
		// The two managers hold different instances, so the PV status is compared by object id.
		assertEquals(JDOHelper.getObjectId(pvStatus), JDOHelper.getObjectId(loaded.getLastAggregatedPvStatusEntity()));

		// Restored from the copy taken before the change, not read again.
		pm2.currentTransaction().setRestoreValues(true);
		pm2.currentTransaction().begin();
		loaded.setDeletedBefore(new Date(3000));
		pm2.currentTransaction().rollback();
		assertEquals(new Date(2000), loaded.getDeletedBefore());
	}

	@Test
	public void deletes() {
		PvStatusAggregationStateEntity state = store();
		pm.currentTransaction().begin();
		dao(pm).deletePersistent(state);
		pm.currentTransaction().commit();
		// The query runs in the same manager after the commit and must find no state left.
		assertTrue(dao(pm).getObjects().isEmpty());
	}

	@Test
	public void rejectsWhatItCannotCopyOrProvide() {
		PvStatusAggregationStateEntity transientState = new PvStatusAggregationStateEntity();
		// A new object has no state manager, so the first check of dnCopyFields is expected to
		// fail.
		assertThrows(IllegalStateException.class, () -> transientState.dnCopyFields(transientState, new int[0]));
		assertThrows(IllegalStateException.class, () -> transientState.dnProvideField(0));

		PvStatusAggregationStateEntity state = store(), other = store();
		PvStatusEntity pvStatus = state.getLastAggregatedPvStatusEntity();
		assertThrows(IllegalStateException.class, () -> state.dnCopyFields(state, null));
		assertThrows(IllegalArgumentException.class, () -> state.dnCopyFields(pvStatus, new int[0]));
		assertThrows(IllegalArgumentException.class, () -> pvStatus.dnCopyFields(state, new int[0]));
		// Here other is of the right type, so the call is expected to fail only on the check that
		// both objects share one state manager.
		assertThrows(IllegalArgumentException.class, () -> state.dnCopyFields(other, new int[0]));
		// No class in the hierarchy manages field 2.
		assertThrows(IllegalArgumentException.class, () -> state.dnCopyFields(state, new int[] {2}));
		assertThrows(IllegalArgumentException.class, () -> state.dnProvideField(2));
		assertThrows(IllegalArgumentException.class, () -> state.dnReplaceField(2));
	}

}
