/*
 * Starts one configured task on demand, identified by the task_id request parameter. It checks in
 * turn that the ID is present, that a task manager exists, that the ID names a known task, and
 * that the task is not already running. Each failed check sets an error message and returns false
 * without writing to the response. When all checks pass, the task runs on a new TaskThread.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.Task;
import com.renmenix.framework.runtime.TaskManager;
import com.renmenix.framework.runtime.TaskThread;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExecuteTaskAction extends AbstractAction {

	@Override
	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		String task_id=request.getParameter("task_id");
		if(task_id==null||task_id.length()==0){
			this.setErrorMessage("无效的任务编号!");
			return false;
		}
		TaskManager taskManager=NKFrameworkContext.getTaskManager();
		if(taskManager==null){
			this.setErrorMessage("由于没有配置任务项,任务管理器没有启动!");
			return false;
		}
		Task task=taskManager.getTask(task_id);
		if(task==null){
			this.setErrorMessage(new StringBuffer("指定的任务编号不存在:").append(task_id).toString());
			return false;
		}
		if(task.isRunning()){
			this.setErrorMessage("该任务正在执行!");
			return false;
		}
		// The thread is started and the request does not wait for it. The redirect to the Task
		// page is sent immediately, while the task may still be executing.
		TaskThread taskThread=new TaskThread(task);
		taskThread.start();
		response.sendRedirect(NKActionNames.nav0("Task"));
		return true;
	}

}
