/*
 * Declares the data access type for aggregation-state entities; its behaviour comes from the
 * generic Dao base.
 */
package house.intelli.jdo.model;

import house.intelli.jdo.Dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PvStatusAggregationStateDao extends Dao<PvStatusAggregationStateEntity,PvStatusAggregationStateDao> {

	static private final Logger logger = LoggerFactory.getLogger(PvStatusAggregationStateDao.class);	

}
