/*
 * Persistent class with no fields of its own, kept in its own table with the datastore identity it
 * inherits from Entity. Its enhancement methods create new instances for a state manager and copy
 * fields between instances, while every field number falls through to Entity, which rejects it.
 */
package house.intelli.jdo.model;

import house.intelli.jdo.Entity;

import javax.jdo.annotations.Inheritance;
import javax.jdo.annotations.InheritanceStrategy;
import javax.jdo.annotations.PersistenceCapable;

import org.datanucleus.enhancement.Persistable;
import org.datanucleus.enhancement.StateManager;
import org.datanucleus.enhancer.EnhancementHelper;

/**
 * A PV status, which an aggregation state points at.
 */
@PersistenceCapable(table = "PvStatus")
@Inheritance(strategy = InheritanceStrategy.NEW_TABLE)
public class PvStatusEntity extends Entity
	implements
		Persistable
{

	// ================== JDO enhancement ================================================

	static {EnhancementHelper.registerClass(PvStatusEntity.class, new PvStatusEntity());}
	public boolean dnIsDetached()
	{
	    return false;
	}
	/**
	 * Sets the state manager field directly rather than through dnReplaceStateManager, so the new
	 * instance starts attached with its fields marked LOAD_REQUIRED.
	 */
	public Persistable dnNewInstance(StateManager sm)
	{
	    PvStatusEntity result = new PvStatusEntity();
	    result.dnFlags = LOAD_REQUIRED;
	    result.dnStateManager = sm;
	    return result;
	}
	public Persistable dnNewInstance(StateManager sm, Object oid)
	{
	    PvStatusEntity result = (PvStatusEntity) dnNewInstance(sm);
	    // A no-op under datastore identity; the id is read back through the state manager, not
	    // from a field.
	    result.dnCopyKeyFieldsFromObjectId(oid);
	    return result;
	}
	protected static int dnGetManagedFieldCount()
	{
	    return Entity.dnGetManagedFieldCount();
	}
	public void dnCopyFields(Object obj, int[] index)
	{
	    if (dnStateManager == null) throw new IllegalStateException("state manager is null");
	    if (index == null) throw new IllegalStateException("fieldNumbers is null");
	    if (!(obj instanceof PvStatusEntity)) throw new IllegalArgumentException("object is not an object of type house.intelli.jdo.model.PvStatusEntity");
	    PvStatusEntity other = (PvStatusEntity) obj;
	    if (dnStateManager != other.dnStateManager) throw new IllegalArgumentException("state managers do not match");
	    // Walks the numbers from last to first; since no field is managed, any number that reaches
	    // dnCopyField throws, so only an empty array gets through.
	    for (int i=index.length-1; i>=0; --i) {
	        dnCopyField(other,index[i]);
	    }
	}

}
