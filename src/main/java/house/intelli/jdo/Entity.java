/*
 * Hand-written form of the DataNucleus Persistable contract for the root of the persistent
 * classes, which manages no fields of its own. Each status query asks the attached StateManager
 * and falls back to null or false when none is attached, so a new object reports itself as neither
 * persistent, dirty, new nor deleted. Subclasses override the per-field provide and replace
 * methods, handle the numbers they manage and pass the rest up here, where every number is
 * rejected. PvStatusEntity's field count simply forwards to the zero returned here.
 */
package house.intelli.jdo;

import javax.jdo.annotations.Inheritance;
import javax.jdo.annotations.InheritanceStrategy;
import javax.jdo.annotations.PersistenceCapable;

import org.datanucleus.enhancement.ExecutionContextReference;
import org.datanucleus.enhancement.Persistable;
import org.datanucleus.enhancement.StateManager;
import org.datanucleus.enhancer.EnhancementHelper;

/**
 * Root of the persistent classes: datastore identity, no table and no field of its own.
 */
@PersistenceCapable
@Inheritance(strategy = InheritanceStrategy.SUBCLASS_TABLE)
public abstract class Entity
	implements
		Persistable
{

	// ================== JDO enhancement ================================================

	protected transient StateManager dnStateManager;
	protected transient byte dnFlags;
	// Abstract, so it is registered without an instance.
	static {EnhancementHelper.registerClass(Entity.class, null);}
	protected static int dnGetManagedFieldCount()
	{
	    return 0;
	}
	/**
	 * When a state manager is already attached, it decides the replacement itself through
	 * replacingStateManager; only a first attachment is set directly and marks the fields
	 * LOAD_REQUIRED.
	 */
	public final void dnReplaceStateManager(StateManager sm)
	{
	    if (dnStateManager != null) {
	        dnStateManager = dnStateManager.replacingStateManager(this, sm);
	    }
	    else {
	        dnStateManager = sm;
	        dnFlags = LOAD_REQUIRED;
	    }
	}
	/**
	 * Without a state manager the flags keep their current value.
	 */
	public final void dnReplaceFlags()
	{
	    if (dnStateManager != null) dnFlags = dnStateManager.replacingFlags(this);
	}
	public final ExecutionContextReference dnGetExecutionContext()
	{
	    return dnStateManager == null ? null : dnStateManager.getExecutionContextReference();
	}
	public final StateManager dnGetStateManager()
	{
	    return dnStateManager;
	}
	public final Object dnGetObjectId()
	{
	    return dnStateManager == null ? null : dnStateManager.getObjectId(this);
	}
	public final Object dnGetTransactionalObjectId()
	{
	    return dnStateManager == null ? null : dnStateManager.getTransactionalObjectId(this);
	}
	public final Object dnGetVersion()
	{
	    return dnStateManager == null ? null : dnStateManager.getVersion(this);
	}
	public final boolean dnIsDirty()
	{
	    return dnStateManager != null && dnStateManager.isDirty(this);
	}
	public final boolean dnIsTransactional()
	{
	    return dnStateManager != null && dnStateManager.isTransactional(this);
	}
	public final boolean dnIsPersistent()
	{
	    return dnStateManager != null && dnStateManager.isPersistent(this);
	}
	public final boolean dnIsNew()
	{
	    return dnStateManager != null && dnStateManager.isNew(this);
	}
	public final boolean dnIsDeleted()
	{
	    return dnStateManager != null && dnStateManager.isDeleted(this);
	}
	public final void dnMakeDirty(String fieldName)
	{
	    if (dnStateManager != null) dnStateManager.makeDirty(this, fieldName);
	}
	/**
	 * Goes through the overridable per-field method for each listed number, in array order; an
	 * empty array does nothing.
	 */
	public final void dnProvideFields(int[] indices)
	{
	    for (int index : indices) dnProvideField(index);
	}
	public final void dnReplaceFields(int[] indices)
	{
	    for (int index : indices) dnReplaceField(index);
	}
	// Subclasses hand on the field numbers that they don't manage; none is left for this class.
	public void dnProvideField(int fieldNumber)
	{
	    throw new IllegalArgumentException("out of field index :" + fieldNumber);
	}
	public void dnReplaceField(int fieldNumber)
	{
	    throw new IllegalArgumentException("out of field index :" + fieldNumber);
	}
	/**
	 * Final, so no subclass can add copies here; any index that reaches it throws, and a copy
	 * succeeds only when no index is passed.
	 */
	protected final void dnCopyField(Entity obj, int index)
	{
	    throw new IllegalArgumentException("out of field index :" + index);
	}
	// Datastore identity: no key field to copy and no object id class to create.
	public Object dnNewObjectIdInstance()
	{
	    return null;
	}
	/**
	 * The key argument is ignored; null comes back for every key.
	 */
	public Object dnNewObjectIdInstance(Object key)
	{
	    return null;
	}
	protected void dnCopyKeyFieldsFromObjectId(Object oid)
	{
	}
	public void dnCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer fc, Object oid)
	{
	}
	public void dnCopyKeyFieldsToObjectId(Object oid)
	{
	}
	public void dnCopyKeyFieldsToObjectId(ObjectIdFieldSupplier fs, Object oid)
	{
	}

}
