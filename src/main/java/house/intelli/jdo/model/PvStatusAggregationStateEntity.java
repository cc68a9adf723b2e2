/*
 * Persists how far aggregation of PV status records has progressed: the last aggregated
 * PvStatusEntity and a deletedBefore date. Public accessors delegate to static dn helpers, which
 * route reads and writes through the DataNucleus StateManager when the object is attached and
 * touch the raw fields otherwise. Each field is addressed by an absolute number, which is the
 * count of fields Entity manages plus this class's local index. Numbers this class does not own
 * are passed to Entity's matching method.
 */
package house.intelli.jdo.model;

import house.intelli.jdo.Entity;

import java.util.Date;

import javax.jdo.annotations.Inheritance;
import javax.jdo.annotations.InheritanceStrategy;
import javax.jdo.annotations.PersistenceCapable;

import org.datanucleus.enhancement.Persistable;
import org.datanucleus.enhancement.StateManager;
import org.datanucleus.enhancer.EnhancementHelper;

@PersistenceCapable(table = "PvStatusAggregationState")
@Inheritance(strategy = InheritanceStrategy.NEW_TABLE)
public class PvStatusAggregationStateEntity extends Entity 
	implements 
		Persistable
{
	
	// =========================== Common application fields ===============================
	
	private PvStatusEntity lastAggregatedPvStatusEntity;
	
	/**
	 * Local field index 0; lastAggregatedPvStatusEntity is index 1, matching the order in
	 * dnFieldNames.
	 */
	private Date deletedBefore;

	// ================== Property accessors ===========================================
	
	public PvStatusEntity getLastAggregatedPvStatusEntity() {
		return dnGetlastAggregatedPvStatusEntity(this);
	}
	
	public void setLastAggregatedPvStatusEntity(PvStatusEntity lastAggregatedPvStatusEntity) {
		dnSetlastAggregatedPvStatusEntity(this, lastAggregatedPvStatusEntity);
	}
	
	public Date getDeletedBefore() {
		return dnGetdeletedBefore(this);
	}
	
	public void setDeletedBefore(Date deletedBefore) {
		dnSetdeletedBefore(this, deletedBefore);
	}
	
	// ================== JDO enhancement ================================================
	
	private static final String[] dnFieldNames = __dnFieldNamesInit();
	/**
	 * Offset added to the local indexes 0 and 1 to form absolute field numbers.
	 */
	private static final int dnInheritedFieldCount = __dnGetInheritedFieldCount();
	static {EnhancementHelper.registerClass(___dn$loadClass("house.intelli.jdo.model.PvStatusAggregationStateEntity"), new PvStatusAggregationStateEntity());}
	/**
	 * Always reports attached or transient, never detached.
	 */
	public boolean dnIsDetached()
	{
	    return false;
	}
	/**
	 * A fresh instance is bound to sm and marked as needing its fields loaded, so it starts with
	 * default field values.
	 */
	public Persistable dnNewInstance(StateManager sm)
	{
	    PvStatusAggregationStateEntity result = new PvStatusAggregationStateEntity();
	    // New instances start with LOAD_REQUIRED and are bound to the given state manager.
	    result.dnFlags = LOAD_REQUIRED;
	    result.dnStateManager = sm;
	    return result;
	}
	/**
	 * Like the one-argument form, but it also fills key fields from the given object id before
	 * returning.
	 */
	public Persistable dnNewInstance(StateManager sm, Object oid)
	{
	    PvStatusAggregationStateEntity result = new PvStatusAggregationStateEntity();
	    result.dnFlags = LOAD_REQUIRED;
	    result.dnStateManager = sm;
	    result.dnCopyKeyFieldsFromObjectId(oid);
	    return result;
	}
	private static final String[] __dnFieldNamesInit()
	{
	    return new String[] {"deletedBefore", "lastAggregatedPvStatusEntity"};
	}
	protected static int __dnGetInheritedFieldCount()
	{
	    return Entity.dnGetManagedFieldCount();
	}
	/**
	 * Adds this class's two fields to those Entity manages, so a subclass would number its own
	 * fields from this total.
	 */
	protected static int dnGetManagedFieldCount()
	{
	    return 2 + Entity.dnGetManagedFieldCount();
	}
	public void dnProvideField(int fieldNumber)
	{
	    if (dnStateManager == null) throw new IllegalStateException("state manager is null");
	    // With an inherited count of 3, field number 3 maps to case 0 (deletedBefore), 4 maps to
	    // case 1, and 2 goes to Entity.
	    switch (fieldNumber-__dnGetInheritedFieldCount()) {
	    case 0:
	        dnStateManager.providedObjectField(this, fieldNumber, this.deletedBefore);
	        break;
	    case 1:
	        dnStateManager.providedObjectField(this, fieldNumber, this.lastAggregatedPvStatusEntity);
	        break;
	    default:
	        super.dnProvideField(fieldNumber);
	    }
	}
	/**
	 * Pulls a new value for one field from the state manager and writes it straight into that
	 * field, bypassing the setters.
	 */
	public void dnReplaceField(int fieldNumber)
	{
	    if (dnStateManager == null) throw new IllegalStateException("state manager is null");
	    switch (fieldNumber-__dnGetInheritedFieldCount()) {
	    case 0:
	        this.deletedBefore = ((java.util.Date) dnStateManager.replacingObjectField(this, fieldNumber));
	        break;
	    case 1:
	        this.lastAggregatedPvStatusEntity = ((house.intelli.jdo.model.PvStatusEntity) dnStateManager.replacingObjectField(this, fieldNumber));
	        break;
	    default:
	        super.dnReplaceField(fieldNumber);
	    }
	}
	private static java.util.Date dnGetdeletedBefore(PvStatusAggregationStateEntity objPC)
	{
	    // Goes to the state manager only if the flags are positive, a manager is bound and the
	    // field is not yet loaded; otherwise it returns the stored value.
	    if (objPC.dnFlags > 0 && objPC.dnStateManager != null && !objPC.dnStateManager.isLoaded(objPC, dnInheritedFieldCount + 0)) {
	        return ((java.util.Date) objPC.dnStateManager.getObjectField(objPC, dnInheritedFieldCount + 0, objPC.deletedBefore));
	    }
	    return objPC.deletedBefore;
	}
	private static void dnSetdeletedBefore(PvStatusAggregationStateEntity objPC, java.util.Date val)
	{
	    // Any non-zero flags with a bound manager route the write through the manager, passing
	    // both old and new values; otherwise the field is set directly.
	    if (objPC.dnFlags != 0 && objPC.dnStateManager != null) {
	        objPC.dnStateManager.setObjectField(objPC, dnInheritedFieldCount + 0, objPC.deletedBefore, val);
	    }
	    else objPC.deletedBefore = val;
	}
	private static house.intelli.jdo.model.PvStatusEntity dnGetlastAggregatedPvStatusEntity(PvStatusAggregationStateEntity objPC)
	{
	    // Unlike deletedBefore, this read ignores dnFlags, so an attached object with the field
	    // unloaded always asks the state manager.
	    if (objPC.dnStateManager != null && !objPC.dnStateManager.isLoaded(objPC, dnInheritedFieldCount + 1)) {
	        return ((house.intelli.jdo.model.PvStatusEntity) objPC.dnStateManager.getObjectField(objPC, dnInheritedFieldCount + 1, objPC.lastAggregatedPvStatusEntity));
	    }
	    return objPC.lastAggregatedPvStatusEntity;
	}
	private static void dnSetlastAggregatedPvStatusEntity(PvStatusAggregationStateEntity objPC, house.intelli.jdo.model.PvStatusEntity val)
	{
	    // A bound state manager alone decides that the write goes through it, whatever the flags
	    // are.
	    if (objPC.dnStateManager != null) {
	        objPC.dnStateManager.setObjectField(objPC, dnInheritedFieldCount + 1, objPC.lastAggregatedPvStatusEntity, val);
	    }
	    else objPC.lastAggregatedPvStatusEntity = val;
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, so a failure during static registration
	 * surfaces as an Error.
	 */
	public static Class ___dn$loadClass(String className)
	{
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	/**
	 * Copies one raw field from obj by absolute number without consulting any state manager.
	 */
	protected final void dnCopyField(PvStatusAggregationStateEntity obj, int index)
	{
	    switch (index-__dnGetInheritedFieldCount()) {
	    case 0:
	        this.deletedBefore = obj.deletedBefore;
	        break;
	    case 1:
	        this.lastAggregatedPvStatusEntity = obj.lastAggregatedPvStatusEntity;
	        break;
	    default:
	        super.dnCopyField(obj, index);
	    }
	}
	/**
	 * Both objects must be of this type and share the same state manager; a null index array fails
	 * before any copying.
	 */
	public void dnCopyFields(Object obj, int[] index)
	{
	    if (dnStateManager == null) throw new IllegalStateException("state manager is null");
	    if (index == null) throw new IllegalStateException("fieldNumbers is null");
	    if (!(obj instanceof PvStatusAggregationStateEntity)) throw new IllegalArgumentException("object is not an object of type house.intelli.jdo.model.PvStatusAggregationStateEntity");
	    PvStatusAggregationStateEntity other = (PvStatusAggregationStateEntity) obj;
	    if (dnStateManager != other.dnStateManager) throw new IllegalArgumentException("state managers do not match");
	    // Walks the field numbers from last to first, copying each one.
	    for (int i=index.length-1; i>=0; --i) {
	        dnCopyField(other,index[i]);
	    }
	}

}
