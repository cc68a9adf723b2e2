/*
 * Runnable example: commits one state that points at a PV status, closes that PersistenceManager,
 * then uses a fresh manager to print each stored state with its date and the PV status id. The
 * factory is closed in the finally block, even when a step throws.
 */
package house.intelli.jdo.model;

import java.util.Date;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Stores a state pointing at a PV status, then reads the states back in a new PersistenceManager.
 */
public class PvStatusAggregationStateExample {

	public static void main(String[] args) {
		PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory("datanucleus.properties");
		try {
			PersistenceManager pm = pmf.getPersistenceManager();
			pm.currentTransaction().begin();
			PvStatusAggregationStateEntity state = new PvStatusAggregationStateEntity();
			state.setDeletedBefore(new Date());
			// The PV status is made persistent first, and the instance that call returns is the
			// one the state points at.
			state.setLastAggregatedPvStatusEntity(pm.makePersistent(new PvStatusEntity()));
			new PvStatusAggregationStateDao().persistenceManager(pm).makePersistent(state);
			pm.currentTransaction().commit();
			pm.close();

			pm = pmf.getPersistenceManager();
			for (PvStatusAggregationStateEntity loaded : new PvStatusAggregationStateDao().persistenceManager(pm).getObjects())
				System.out.println(JDOHelper.getObjectId(loaded) + " deletedBefore=" + loaded.getDeletedBefore()
						+ " pvStatus=" + JDOHelper.getObjectId(loaded.getLastAggregatedPvStatusEntity()));
			pm.close();
		} finally {
			pmf.close();
		}
	}

}
