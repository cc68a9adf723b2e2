package house.intelli.jdo;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import javax.jdo.PersistenceManager;

/**
 * Base of the data access objects: stores, finds and deletes entities of type E in the given PersistenceManager.
 */
public abstract class Dao<E extends Entity, D extends Dao<E, D>> {

	private final Class<E> entityClass;
	private PersistenceManager pm;

	@SuppressWarnings("unchecked")
	protected Dao() {
		// The entity class is the first type argument that the subclass declares.
		entityClass = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	@SuppressWarnings("unchecked")
	public D persistenceManager(PersistenceManager pm) {
		this.pm = pm;
		return (D) this;
	}

	public Collection<E> getObjects() {
		// No filter, so every stored E is returned.
		return pm.newQuery(entityClass).executeList();
	}

	public E makePersistent(E entity) {
		return pm.makePersistent(entity);
	}

	public void deletePersistent(E entity) {
		pm.deletePersistent(entity);
	}

}
