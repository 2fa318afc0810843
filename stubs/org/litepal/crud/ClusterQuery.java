// Stand-in for LitePal (org.litepal.crud.ClusterQuery): a query built by DataSupport.where,
// run by find over the model class's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	String[] mConditions;
	String mOrderBy;

	ClusterQuery(String[] conditions) {
		mConditions = conditions;
	}

	public ClusterQuery order(String column) {
		mOrderBy = column;
		return this;
	}

	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, mConditions, mOrderBy);
	}
}
