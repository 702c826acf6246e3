/*
 * Turns a flat list of FileBean entries into an expandable tree shown in a ListView. The
 * constructor builds every Node once, in depth-first order, into mAllNodes, then derives mNodes,
 * the rows actually shown. Each expand or collapse flips one node's flag, rebuilds mNodes from
 * mAllNodes and notifies the list. Subclasses supply each row's view through getConvertView, and
 * getView indents that view by the node's level. A row click first toggles the node, then passes
 * the node and its visible position to the listener.
 */
package cn.ixsario.zhxy_student.ui.communication.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.model.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器：点击有子节点的行展开或收起，再通知OnTreeNodeClickListener
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/** 全部节点(按树的顺序) */
	protected List<Node> mAllNodes;
	/** 显示的节点 */
	protected List<Node> mNodes;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * @param defaultExpandLevel 默认展开的层数，0为都不展开
	 */
	public TreeListViewAdapter(final ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);
		// The click handler is registered on the ListView here, so creating the adapter replaces
		// any item click listener the ListView already had.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				position -= mTree.getHeaderViewsCount();// 列表头不是树的节点
				if (position < 0) {
					return;
				}
				// Toggling runs before the listener, so the listener sees the rebuilt mNodes. The
				// position still points at the clicked node because only its descendants, which
				// come after it, appear or disappear.
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(mNodes.get(position), position);
				}
			}
		});
	}

	public void expandOrCollapse(int position) {
		Node node = mNodes.get(position);
		// A leaf has nothing to show or hide, so clicking one changes no state and skips the
		// redraw.
		if (!node.isLeaf()) {
			node.setExpand(!node.isExpand());
			mNodes = filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Padding is in pixels. For example, a node at level 2 gets 60 pixels of left padding, and
		// one at level 0 gets none.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);// 按层缩进
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	/**
	 * 把数据连成树，按树的顺序排好
	 */
	private static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) {
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas) {
			// Every element must be a FileBean, because any other type throws ClassCastException
			// at this cast.
			FileBean bean = (FileBean) t;
			nodes.add(new Node(bean.getId(), bean.getpId(), bean.getLabel(), bean.getHead(), bean.getSex(),
					bean.getSignature(), bean.getName(), bean.getPhone(), bean.getAge(), bean.getDepartId(),
					bean.getJobTitle(), bean.getAddress(), bean.getBcId()));
		}
		// Links each node to the first other node, in list order, whose id equals its pId. Because
		// of the break, duplicate ids attach the child only to the earliest of them. The pass is
		// quadratic in the number of entries.
		for (Node child : nodes) {
			for (Node parent : nodes) {
				if (child != parent && child.getpId() == parent.getId()) {
					parent.getChildren().add(child);
					child.setParent(parent);
					break;
				}
			}
		}
		List<Node> result = new ArrayList<Node>();
		// A walk starts only at nodes whose isRoot() holds. addNode then appends each subtree in
		// preorder, so children follow their parent and keep their input order.
		for (Node node : nodes) {
			if (node.isRoot()) {
				addNode(result, node, defaultExpandLevel, 1);
			}
		}
		return result;
	}

	private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
		result.add(node);
		// Levels count from 1 at the roots. With defaultExpandLevel 1 the roots start expanded and
		// their children show. With 0 nothing is expanded and only roots show.
		if (defaultExpandLevel >= currentLevel) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel, currentLevel + 1);
		}
	}

	/**
	 * 根节点和父节点展开的节点才显示
	 */
	private static List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			// The input order is kept, so the visible list stays in tree order. Icons are
			// refreshed here so each shown row reflects its current expand flag.
			if (node.isRoot() || node.isParentExpand()) {
				setNodeIcon(node);
				result.add(node);
			}
		}
		return result;
	}

	private static void setNodeIcon(Node node) {
		if (node.isLeaf()) {
			// A leaf gets -1 instead of a drawable id.
			node.setIcon(-1);
		} else {
			node.setIcon(node.isExpand() ? R.drawable.tree_ex : R.drawable.tree_ec);
		}
	}
}
