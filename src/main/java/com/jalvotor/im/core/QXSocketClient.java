/*
 * Keeps one WebSocket connection to an IM server alive, logs a user in over it, and turns incoming
 * JSON frames into typed messages for registered listeners and local storage. Socket events arrive
 * as Handler messages on a private HandlerThread and go through handleMessage to
 * dispatchReceivedMessage, which picks one branch per frame by its numeric id. Writes to storage
 * go through dbHandler on that same thread, and every listener callback is posted to the main
 * thread. A self-reposting heartbeat every 30 s sends a probe, reconnects after silence, and fails
 * pending outgoing messages that got no server reply within 60 s. init must run before any path
 * that reaches sendDbMessage, because dbHandler is created there.
 */
package com.jalvotor.im.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.jalvotor.im.core.callback.OnAdMonitorAuditListener;
import com.jalvotor.im.core.callback.OnAdMonitorCommentListener;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnProjectListener;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.dao.GroupMessageDao;
import com.jalvotor.im.dao.GroupMessageDaoImpl;
import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.dao.entity.ProjectEntity;
import com.jalvotor.im.exception.QXIMException;
import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.message.QXCustomer;
import com.jalvotor.im.message.admonitor.AdMonitorAuditMessage;
import com.jalvotor.im.message.admonitor.AdMonitorCommentMessage;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXReceiptMessage;
import com.jalvotor.im.message.heart.QXHeartbeatMessage;
import com.jalvotor.im.message.login.QXLoginMessage;
import com.jalvotor.im.message.login.QXLogoutMessage;
import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.jalvotor.im.message.receipt.QXReceiptErrorMessage;
import com.jalvotor.im.message.receipt.QXReceiptSuccessMessage;
import com.jalvotor.im.utils.Convert;
import com.jalvotor.im.utils.Log;
import com.jalvotor.im.utils.LogTime;
import com.jalvotor.im.utils.NetUtils;
import com.jalvotor.im.utils.QXBusinessID;
import com.jalvotor.im.utils.QXMessageCreator;

import java.nio.channels.NotYetConnectedException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * Acts as the Handler.Callback for mStateMessageHandler, so every socket event and every heartbeat
 * tick runs serially on checkMessageThread. Only the listener lists and pendingGroupMessages are
 * copy-on-write lists; the other fields are plain.
 */
public class QXSocketClient implements Handler.Callback {

    private static QXSocketClient instance;
    /**
     * Bound to checkMessageThread with this class as its callback, and passed to each new
     * WebSocketClientImpl so that socket events come back to handleMessage through it.
     */
    public Handler mStateMessageHandler;
    /**
     * Shares checkMessageThread's looper, so a write queued here runs only after the event
     * currently being handled finishes. It is null until init is called.
     */
    private Handler dbHandler;
    private String serverUrl;
    private Context context;
    private WebSocketClientImpl webSocketClient;
    /**
     * Static and bound to the main looper; every listener callback in this class is posted through
     * it, so listeners never run on the socket or worker thread.
     */
    private static Handler mainHandler;
    /**
     * Used by canOpenConnect to throttle connect() to one attempt per 30 s. CONNECT_CLOSED and
     * CONNECT_ERROR reset it to 0 so that the next connect() may proceed at once.
     */
    private long lastOpenConnectTime;
    private QXHeartbeatMessage heartbeatMessage = new QXHeartbeatMessage();
    private String userId;
    /**
     * Set by unbind and cleared by bind; while true, a reopened socket does not log in again
     * automatically.
     */
    private boolean unbound = false;
    private List<OnConnectStateListener> connectStateListeners = new CopyOnWriteArrayList<>();
    private List<OnMessageReceiveListener> messageReceiveListeners = new CopyOnWriteArrayList<>();
    private List<OnQXMessageSendStateListener> sendStateListeners = new CopyOnWriteArrayList<>();
    private List<OnExecutiveListener> executiveListeners = new CopyOnWriteArrayList<>();
    private List<OnProjectMessageListener> projectMessageListeners = new CopyOnWriteArrayList<>();
    private List<OnProjectListener> projectListeners = new CopyOnWriteArrayList<>();
    private List<OnOtherPlaceLoginListener> otherPlaceLoginListeners = new CopyOnWriteArrayList<>();
    private List<OnQXWorkMessageListener> workMessageListeners = new CopyOnWriteArrayList<>();
    private String userSessionType;
    private GroupMessageDao groupMessageDao = new GroupMessageDaoImpl();
    private List<OnQXCustomerMessageListener> customerMessageListeners = new CopyOnWriteArrayList<>();
    /**
     * Updated on every received frame, not only on heartbeat replies; checkRetryConnect and
     * isConnectionStale measure silence from it.
     */
    private long lastHeartbeatReceiveTime;
    /**
     * Holds the receive time from before the latest frame, so the heartbeat branch of
     * dispatchReceivedMessage can tell how long the link was quiet.
     */
    private long previousHeartbeatReceiveTime;
    /**
     * Written only by the one-argument sendHeartbeatMessage; while it is 0, the CLOSING wait in
     * openConnect has already expired.
     */
    private long lastHeartbeatSendTime;
    /**
     * Counts probes sent by openConnect on an open socket; any received frame resets it to 0.
     */
    private int heartbeatRetryCount;
    private List<OnAdMonitorAuditListener> adMonitorAuditListeners = new CopyOnWriteArrayList<>();
    private List<OnAdMonitorCommentListener> adMonitorCommentListeners = new CopyOnWriteArrayList<>();
    /**
     * Outgoing group and cancel messages that still await a server receipt. The copy-on-write list
     * lets checkProcessQXGroupMessage remove entries through notifyMessageSendError while it
     * iterates over a snapshot.
     */
    private List<QXGroupMessage> pendingGroupMessages = new CopyOnWriteArrayList<QXGroupMessage>();
    /**
     * Heartbeat loop: each run probes and checks the link, then reposts itself 30 s later on
     * mStateMessageHandler. It stops only when checkMessageThread quits.
     */
    private final Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            sendHeartbeatMessage(true, "HeartbeatWorker");
            mStateMessageHandler.postDelayed(heartbeatRunnable, 30000L);
        }
    };
    /**
     * Cached pool used only by execute; it starts new threads when all current ones are busy, so
     * the thread count has no fixed bound.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private HandlerThread checkMessageThread;

    /**
     * Private; only getInstance calls it. It starts the worker thread, then builds the handler on
     * that thread's looper, and posts the first heartbeat, which runs 30 s later.
     */
    private QXSocketClient() {
        checkMessageThread = new HandlerThread("check-message-coming");
        checkMessageThread.start();
        // Starting the silence clock at construction keeps checkRetryConnect and isConnectionStale
        // from treating startup as a long gap with no heartbeat.
        lastHeartbeatReceiveTime = LogTime.getLogTime();
        mStateMessageHandler = new Handler(checkMessageThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper());
        mStateMessageHandler.postDelayed(heartbeatRunnable, 30000L);
    }

    /**
     * Linear scan of the pending list by client message id. The first match gets the server sn and
     * is returned, or null if none matches; the entry stays in the list until
     * notifyMessageSendSuccess or notifyMessageSendError removes it.
     */
    private QXGroupMessage updatePendingMessageSn(String clientMessageId, String sn) {
        QXGroupMessage matchMessage = null;

        for (QXGroupMessage message : pendingGroupMessages) {
            if (message.getClientMessageId().equals(clientMessageId)) {
                message.setSn(sn);
                matchMessage = message;
                break;
            }
        }
        return matchMessage;
    }

    /**
     * Acknowledges a server message by id; ids of 0 or below are skipped. A send failure is only
     * logged, so a missing receipt never interrupts dispatching.
     */
    private void sendReceipt(long msgId) {
        if (msgId <= 0) {
            return;
        }

        QXReceiptMessage arrivedMessage = new QXReceiptMessage(msgId);
        try {
            sendText(arrivedMessage.toTransactString());
        } catch (QXIMException e) {
            e.printStackTrace();
            Log.w("sendQXMessageReceipt error : " + e);
        }
    }

    /**
     * Queues a storage task on dbHandler. The what code controls the history flag there: only 2
     * marks the message as history; 1 (new outgoing) and 3 (cancel confirmed) do not, and receipts
     * and project updates ignore it.
     */
    private void sendDbMessage(QXBase msg, int what) {
        Message toDbMsg = dbHandler.obtainMessage();
        toDbMsg.what = what;
        toDbMsg.obj = msg;
        dbHandler.sendMessage(toDbMsg);
    }

    /**
     * Flags the stored message with the same sn as cancelled, then refreshes the project's
     * last-message preview from the cancel message.
     */
    private void saveCancelMessage(QXCancelMessage message, boolean isHistoryMessage) {
        groupMessageDao.modifyCancelFlag(message.getSn(), true);
        ProjectEntity.updateLastMessage(message.getClientMessageId(), message.toDisplayMessage(), message.getGroupId(), message.getSendTime(), isHistoryMessage);
    }

    /**
     * A null argument means the receipt matched no pending entry, and nothing is announced.
     * Otherwise the message leaves the pending list before listeners hear of it, so the timeout
     * check cannot also report it as failed.
     */
    private void notifyMessageSendSuccess(final QXGroupMessage message) {
        if (message == null) {
            return;
        }
        pendingGroupMessages.remove(message);
        for (final OnQXMessageSendStateListener listener : sendStateListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSendSuccess(message);
                }
            });
        }
    }

    /**
     * Stores the message, then updates the owning group's last-message preview; isHistoryMessage
     * is true for received messages (what 2) and false for ones sent from here.
     */
    private void saveGroupMessage(QXGroupMessage message, boolean isHistoryMessage) {
        GroupMessageEntity entity = new GroupMessageEntity(message);
        groupMessageDao.save(entity);

        ProjectEntity.updateLastMessage(message.getClientMessageId(), message.toDisplayMessage(), message.getGroupId(), message.getSendTime(), isHistoryMessage);
        Log.v("save saveQXMessage success : content =" + entity.getContent());
    }

    /**
     * Only a PROJECT_COMPLETED message with a non-null status changes the stored project; any
     * other call just logs.
     */
    private void updateProjectStatus(QXProjectMessage message) {
        Log.v("call modifyProjectStatus " + message);
        if (QXBusinessID.PROJECT_COMPLETED == message.getId()) {
            if (message.getProjectStatus() != null) {
                ProjectEntity.modifyProjectStatus(message.getProjectId(), message.getProjectStatus());
            }
        }
    }

    /**
     * Marks the message failed with status 3 and no sn, both in the message table and in the
     * project's last-message status.
     */
    private void handleReceiptError(QXReceiptErrorMessage receiptErrorMessage) {
        groupMessageDao.modifyStatus(receiptErrorMessage.getClientMessageId(), null, 3);
        ProjectEntity.updateLastMessageStatus(receiptErrorMessage.getClientMessageId(), 3);
    }

    /**
     * Marks the message delivered with status 2 and records the server-assigned sn.
     */
    private void handleReceiptSuccess(QXReceiptSuccessMessage receiptSuccessMessage) {
        groupMessageDao.modifyStatus(receiptSuccessMessage.getClientMessageId(), receiptSuccessMessage.getSn(), 2);
        ProjectEntity.updateLastMessageStatus(receiptSuccessMessage.getClientMessageId(), 2);
    }

    /**
     * Routes one received JSON frame by its id. Fixed-id kinds are tested first; then typed
     * parsers are tried in turn, and a null result means "not this kind" and falls through.
     * Anything left goes to the customer-message listeners. Each branch returns, so a frame
     * reaches only one kind of listener.
     */
    private void dispatchReceivedMessage(final String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        final int id = Convert.fromJson(message, QXBase.class).getId();
        if (QXBusinessID.isHeartbeatMessage(id)) {
            // The receive time and probe count were already reset in handleMessage before this
            // dispatch, so the silence is measured from the receive time before that.
            Log.v("收到心跳回执包");
            // Example: previous frame at 100 000 ms and this reply at 170 000 ms gives 70 000 ≥ 60
            // 000, so listeners get onConnectOpened again; replies at the normal 30 s spacing do
            // not trigger it.
            if (LogTime.getLogTime() - previousHeartbeatReceiveTime >= 60000L) {
                for (final OnConnectStateListener listener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectOpened();
                        }
                    });
                }
            }
            return;
        } else if (QXBusinessID.isLoginErrorMessage(id)) {
            Log.v("长链接登录失败");
            // Every login error reports onLoginError with a fixed key, whatever the server text
            // says.
            for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPlaceLoginListener.onLoginError("im.userlogin.userIsNotExsit");
                    }
                });
            }
            // If the payload also contains this specific text, listeners get onOtherPlaceLogin in
            // addition to onLoginError.
            if (message.contains("用户不存在")) {
                for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            otherPlaceLoginListener.onOtherPlaceLogin();
                        }
                    });
                }
            }
            return;

        } else if (QXBusinessID.isLoginByOtherPlace(id)) {
            Log.v("收到异地登录的消息");
            for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPlaceLoginListener.onOtherPlaceLogin();
                    }
                });
            }
            return;
        } else if (QXBusinessID.isLoginSuccessMessage(id)) {
            Log.v("长链接登录成功");
            // After a successful login, each message still pending is sent again with a fresh send
            // time, which restarts its 60 s timeout.
            for (QXGroupMessage groupMessage : pendingGroupMessages) {
                try {
                    groupMessage.setSendTime(System.currentTimeMillis());
                    // add2Pending is false because the message is already in the list. A
                    // QXIMException is caught per message, so one failed resend doesn't stop the
                    // rest.
                    sendGroupMessage(groupMessage, false);
                } catch (QXIMException e1) {
                    Log.v("重发消息失败 throw QXIMException");
                }
            }
            return;
        } else if (QXBusinessID.isAdMonitorAuditMessage(id)) {
            if (adMonitorAuditListeners != null) {
                final AdMonitorAuditMessage auditMessage = QXBusinessID.parseAdMonitorAuditMessage(id, message);
                for (final OnAdMonitorAuditListener listener : adMonitorAuditListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdMonitorAudit(auditMessage);
                        }
                    });
                }
            }
            return;
        } else if (QXBusinessID.isAdMonitorCommentMessage(id)) {
            if (adMonitorCommentListeners != null) {
                final AdMonitorCommentMessage commentMessage = QXBusinessID.parseAdMonitorCommentMessage(id, message);
                for (final OnAdMonitorCommentListener listener : adMonitorCommentListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdMonitorComment(commentMessage);
                        }
                    });
                }
            }
            return;
        }

        // The sn is written to the pending entry first, so the entry passed to listeners already
        // carries it; storage then records status 2 on dbHandler's thread.
        QXReceiptSuccessMessage receiptSuccessMessage = QXBusinessID.parseReceiptMessageSuccessMessage(id, message);
        if (receiptSuccessMessage != null) {
            QXGroupMessage sendSuccessGroupMessage = updatePendingMessageSn(receiptSuccessMessage.getClientMessageId(), receiptSuccessMessage.getSn());
            sendDbMessage(receiptSuccessMessage, 2);
            notifyMessageSendSuccess(sendSuccessGroupMessage);
            return;
        }

        QXReceiptErrorMessage receiptErrorMessage = QXBusinessID.parseReceiptMessageErrorMessage(id, message);
        if (receiptErrorMessage != null) {
            // A failed receipt stores an empty sn on the pending entry, and notifyMessageSendError
            // removes it.
            QXGroupMessage sendErrorGroupMessage = updatePendingMessageSn(receiptErrorMessage.getClientMessageId(), "");
            sendDbMessage(receiptErrorMessage, 2);
            notifyMessageSendError(sendErrorGroupMessage);
            return;
        }

        // Text group messages arrive with their data Base64-encoded. It is decoded with the
        // platform default charset, the same charset sendGroupMessage encodes with.
        final QXGroupMessage groupMessage = QXBusinessID.parseQXGroupMessage(id, message);
        try {
            if (groupMessage instanceof QXGroupTextMessage) {
                QXGroupTextMessage ms = (QXGroupTextMessage) groupMessage;
                // Null data becomes an empty string, so decode works on "" rather than failing on
                // null.
                String encodeTxt = ms.getData() == null ? "" : ms.getData();

                encodeTxt = new String(Base64.decode(encodeTxt, Base64.NO_WRAP));
                ms.setData(encodeTxt);
            }
        } catch (Exception e) {
            // If decoding fails, the data keeps its encoded form and the message is still
            // delivered below.
            Log.e("消息使用Base64加密失败:" + e.getMessage());
        }
        // notifyMessageReceive saves the message, acknowledges it and notifies listeners.
        if (groupMessage != null) {
            Log.v("recv groupMessage : " + groupMessage.toTransactString());
            notifyMessageReceive(groupMessage);
            return;
        }

        // A cancel coming from the server is stored with what 2, so the cancelled message's
        // preview is updated as history.
        final QXCancelMessage cancelMessage = QXBusinessID.parseCancelMessage(id, message);
        if (cancelMessage != null) {
            sendDbMessage(cancelMessage, 2);
            for (final OnMessageReceiveListener messageReceptionListener : messageReceiveListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        messageReceptionListener.onQXMessageCanceled(cancelMessage);
                    }
                });
            }
            return;
        } else if (id == QXBusinessID.GROUP_MSG_CANCEL_SUCCESS) {
            // For a confirmed cancel, the pending entry is the QXCancelMessage sent by
            // sendMessage. Storing it with what 3 routes it to saveCancelMessage with
            // isHistoryMessage false.
            QXReceiptSuccessMessage cancelSendSuccessMsg = QXBusinessID.parseCancelMessageReceiptSuccess(id, message);
            QXGroupMessage qxCancelSuccessGroupMessage = updatePendingMessageSn(cancelSendSuccessMsg.getClientMessageId(), cancelSendSuccessMsg.getSn());
            if (qxCancelSuccessGroupMessage != null) {
                sendDbMessage(qxCancelSuccessGroupMessage, 3);
            }
            notifyMessageSendSuccess(qxCancelSuccessGroupMessage);
            return;
        } else if (id == QXBusinessID.GROUP_MSG_CANCEL_ERROR) {
            QXReceiptErrorMessage cancelSendErrorMsg = QXBusinessID.parseCancelMessageReceiptFail(id, message);
            // A rejected cancel only leaves the pending list and notifies listeners; nothing is
            // written to storage.
            QXGroupMessage qxCancelErrorGroupMessage = updatePendingMessageSn(cancelSendErrorMsg.getClientMessageId(), "");
            notifyMessageSendError(qxCancelErrorGroupMessage);
            return;
        }

        // The id checks below only log the executive sub-kind; every executive message is then
        // acknowledged and delivered the same way.
        final NewQXExecutiveMessage executiveMessage = QXBusinessID.parseQXExecutiveMessage(id, message);
        if (executiveMessage != null) {
            if (id == QXBusinessID.EXECUTIVE_LOG) {
                Log.v("行政日志消息:" + message);
            }

            if (id == QXBusinessID.EXECUTIVE_NOTICE) {
                Log.v("行政通知消息:" + message);
            }

            if (id == QXBusinessID.EXECUTIVE_TASK) {
                Log.v("行政任务消息:" + message);
            }

            if (id == QXBusinessID.EXECUTIVE_TASK_REPLY) {
                Log.v("任务回复消息:" + message);
            }

            if (id == QXBusinessID.EXECUTIVE_APPROVE) {
                Log.v("审批消息：" + message);
            }

            // The receipt goes out before the listeners run, since the callbacks are only posted
            // to the main thread.
            sendReceipt(executiveMessage.getMsgId());
            for (final OnExecutiveListener listener : executiveListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExecutive(executiveMessage);
                    }
                });
            }
            return;
        }
        // Project messages are acknowledged first. A completed project also updates the stored
        // status (what 4) and goes to OnProjectListener; every other project message goes to
        // OnProjectMessageListener.
        final QXProjectMessage projectMessage = QXBusinessID.parseQXProjectMessage(id, message);
        if (projectMessage != null) {
            sendReceipt(projectMessage.getMsgId());
            if (QXBusinessID.PROJECT_COMPLETED == id) {
                sendDbMessage(projectMessage, 4);
                for (final OnProjectListener projectListener : projectListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            projectListener.onProjectCompleted(projectMessage);
                        }
                    });
                }
            } else {
                for (final OnProjectMessageListener listener : projectMessageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProjectMessageReceive(projectMessage);
                        }
                    });
                }
            }
            return;
        }
        // Work messages are acknowledged, then delivered to the work-message listeners.
        final QXWorkMessage workMessage = QXBusinessID.parseWorkMessage(id, message);
        if (workMessage != null) {
            sendReceipt(workMessage.getMsgId());
            for (final OnQXWorkMessageListener listener : workMessageListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQXWorkMessage(workMessage);
                    }
                });
            }
            return;
        }

        // Project-created notices go to the same OnProjectListener list as completed projects,
        // through onProjectCreated.
        final QXProjectCreatedMessage projectCreatedMessage = QXBusinessID.parseQXProjectCreatedMessage(id, message);
        if (projectCreatedMessage != null) {
            sendReceipt(projectCreatedMessage.getMsgId());
            for (final OnProjectListener listener : projectListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProjectCreated(projectCreatedMessage);
                    }
                });
            }
            return;
        }
        // Fallback: the frame is parsed only to find a msgId to acknowledge. Customer listeners
        // get the raw id and JSON, with or without a receipt.
        final QXCustomer msg = Convert.fromJson(message, QXCustomer.class);
        if (msg != null && msg.getMsgId() > 0) {
            sendReceipt(msg.getMsgId());
        }
        if (customerMessageListeners != null) {
            for (final OnQXCustomerMessageListener listener : customerMessageListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQXCustomerMessage(id, message);
                    }
                });
            }
        }
    }

    /**
     * An empty or null userId sends nothing. Any failure, including the QXIMException from
     * sendText, is caught here and reported to listeners as onConnectError.
     */
    private void sendLoginMessage(String userId, final boolean retry) {
        try {
            if (userId != null && !"".equals(userId)) {
                final QXLoginMessage loginMessage = new QXLoginMessage(userId);
                loginMessage.setUserSessionType(userSessionType);
                Log.e("mOfflineMessageWorker", "send sendLoginMessage hit");
                // With retry true, a disconnected socket also triggers retryConnect; bind passes
                // false, so a login sent from bind never reconnects by itself.
                sendText(loginMessage.toTransactString(), retry);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i("send sendLoginMessage hit error : " + e);
            for (final OnConnectStateListener listener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    // An open socket counts as dead once no heartbeat reply came for over 126 s after at least two probes.
    private boolean isConnectionStale() {
        // Integer seconds: 126 900 ms of silence gives 126, which is not over 126, so at least 127
        // s are needed.
        final long timeTillNow = (LogTime.getLogTime() - lastHeartbeatReceiveTime) / 1000;
        Log.v("连接状态正常, 没有收到心跳的时间 : " + timeTillNow + ", 重新发送的次数 ： " + heartbeatRetryCount);
        return timeTillNow > 126 && heartbeatRetryCount >= 2;
    }

    /**
     * Example: a last attempt at 10 000 ms and now 35 000 ms gives 25 000 < 30 000, so connect()
     * returns without trying.
     */
    private boolean canOpenConnect() {
        return LogTime.getLogTime() - lastOpenConnectTime >= 30000L;
    }

    /**
     * Gates the automatic login on CONNECT_OPENED: a bound, non-empty user that has not been
     * unbound.
     */
    private boolean shouldSendLogin() {
        return userId != null && !"".equals(userId) && !unbound;
    }

    /**
     * Must be called before any path that stores messages, because dbHandler is created here.
     * Calling it again replaces the handler and the connection settings.
     */
    public void init(Context context, String serverUrl, String userSessionType) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.userSessionType = userSessionType;
        // The instanceof order matters: QXCancelMessage is checked before QXGroupMessage, since
        // the pending list holds cancels as group messages. Otherwise a cancel would be saved as
        // an ordinary message.
        dbHandler = new Handler(checkMessageThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof QXCancelMessage) {
                    saveCancelMessage((QXCancelMessage) msg.obj, msg.what == 2);
                } else if (msg.obj instanceof QXGroupMessage) {
                    saveGroupMessage((QXGroupMessage) msg.obj, msg.what == 2);
                    Log.v("成功保存收到的消息");
                } else if (msg.obj instanceof QXReceiptSuccessMessage) {
                    QXReceiptSuccessMessage receiptSuccessMessage = (QXReceiptSuccessMessage) msg.obj;
                    handleReceiptSuccess(receiptSuccessMessage);
                } else if (msg.obj instanceof QXReceiptErrorMessage) {
                    QXReceiptErrorMessage receiptErrorMessage = (QXReceiptErrorMessage) msg.obj;
                    handleReceiptError(receiptErrorMessage);
                } else if (msg.obj instanceof QXProjectMessage) {
                    QXProjectMessage projectMessage = (QXProjectMessage) msg.obj;
                    updateProjectStatus(projectMessage);
                }
            }
        };
    }

    /**
     * False when no socket was ever created.
     */
    public boolean isOpen() {
        return webSocketClient == null ? false : webSocketClient.isOpen();
    }

    /**
     * Null and duplicate registrations are ignored. The same rule holds for every register method
     * below; removal is allowed during a dispatch, because iteration runs over a snapshot.
     */
    public void registerConnectStateChangeListener(OnConnectStateListener listener) {
        if (listener != null && !connectStateListeners.contains(listener)) {
            connectStateListeners.add(listener);
        }
    }

    public void registerMessageReceiveListener(OnMessageReceiveListener listener) {
        if (listener != null && !messageReceiveListeners.contains(listener)) {
            messageReceiveListeners.add(listener);
        }
    }

    public void registerOnAdMonitorCommentListener(OnAdMonitorCommentListener listener) {
        if (listener != null && !adMonitorCommentListeners.contains(listener)) {
            adMonitorCommentListeners.add(listener);
        }
    }

    public void registerOnAdMonitorAuditListener(OnAdMonitorAuditListener listener) {
        if (listener != null && !adMonitorAuditListeners.contains(listener)) {
            adMonitorAuditListeners.add(listener);
        }
    }

    public void registerOnExecutiveListener(OnExecutiveListener listener) {
        if (listener != null && !executiveListeners.contains(listener)) {
            executiveListeners.add(listener);
        }
    }

    public void registerOnOtherPlaceLoginListener(OnOtherPlaceLoginListener listener) {
        if (listener != null && !otherPlaceLoginListeners.contains(listener)) {
            otherPlaceLoginListeners.add(listener);
        }
    }

    public void registerOnProjectCreatedListener(OnProjectListener listener) {
        if (listener != null && !projectListeners.contains(listener)) {
            projectListeners.add(listener);
        }
    }

    public void registerOnProjectMessageListener(OnProjectMessageListener listener) {
        if (listener != null && !projectMessageListeners.contains(listener)) {
            projectMessageListeners.add(listener);
        }
    }

    public void registerOnQXCustomerMessageListener(OnQXCustomerMessageListener listener) {
        if (listener != null && !customerMessageListeners.contains(listener)) {
            customerMessageListeners.add(listener);
        }
    }

    public void registerOnQXWorkMessageListener(OnQXWorkMessageListener listener) {
        if (listener != null && !workMessageListeners.contains(listener)) {
            workMessageListeners.add(listener);
        }
    }

    public void registerQXMessageSendStateListener(OnQXMessageSendStateListener listener) {
        if (listener != null && !sendStateListeners.contains(listener)) {
            sendStateListeners.add(listener);
        }
    }

    /**
     * Calls openConnect directly, without the 30 s throttle that connect() applies; with no
     * network it only reports onConnectError. All exceptions are swallowed.
     */
    public void retryConnect() {
        try {
            if (NetUtils.isNetworkAvailable(context)) {
                openConnect();
            } else {
                for (final OnConnectStateListener listener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectError("网络没有连接");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public probe: it sends, checks the link and pending timeouts, and then records the send
     * time. When a previous time exists, it logs the interval in seconds.
     */
    public void sendHeartbeatMessage(String from) {
        this.sendHeartbeatMessage(true, from);
        // Only this entry point records the send time used by the CLOSING wait in openConnect.
        if (lastHeartbeatSendTime > 0) {
            Log.v("发送心跳的时间间隔：" + (LogTime.getLogTime() - lastHeartbeatSendTime) / 1000);
        }
        lastHeartbeatSendTime = LogTime.getLogTime();
    }

    /**
     * Returns at once while no socket exists, so heartbeat ticks before the first connection do
     * nothing. A send on a closed socket is logged, and the checks still run.
     */
    public void sendHeartbeatMessage(boolean checkConnect, String from) {
        if (webSocketClient == null) {
            return;
        }
        Log.v("发送心跳包 : " + from);
        try {
            webSocketClient.send(heartbeatMessage.toTransactString());
        } catch (WebsocketNotConnectedException | NotYetConnectedException e) {
            e.printStackTrace();
            Log.w("sendHeartbeatMessage Exception : e = " + e);
        }

        // openConnect passes false here. Otherwise a probe could call checkRetryConnect, then
        // retryConnect, and re-enter openConnect.
        if (checkConnect) {
            checkRetryConnect();
        }
        // Runs on every heartbeat, so a pending message can fail up to about 30 s after its 60 s
        // timeout expires.
        checkProcessQXGroupMessage();
    }

    /**
     * Example: sendTime 1 000 and now 62 000 gives 61 000 > 60 000, so the message is reported
     * failed, removed from the list, and stored as failed with status 3. The time uses
     * System.currentTimeMillis to match the message send times.
     */
    public void checkProcessQXGroupMessage() {
        final long currTime = System.currentTimeMillis();
        for (QXGroupMessage message : pendingGroupMessages) {
            if (currTime - message.getSendTime() > 60000L) {
                notifyMessageSendError(message);
                QXReceiptErrorMessage qxReceiptError = new QXReceiptErrorMessage();
                qxReceiptError.setClientMessageId(message.getClientMessageId());
                qxReceiptError.setMessage("no recv server reply");
                sendDbMessage(qxReceiptError, 2);
            }
        }
    }

    /**
     * Any frame, not only a heartbeat reply, resets the clock read here; 30 s or more without one
     * leads to retryConnect.
     */
    public void checkRetryConnect() {
        if (LogTime.getLogTime() - lastHeartbeatReceiveTime >= 30000L) {
            Log.v("没有收到心跳了,我要重新连接试试!");
            retryConnect();
        }
    }

    /**
     * The singleton is not reset. After the thread quits, heartbeat reposts and socket events sent
     * to its handlers are dropped for the rest of the process.
     */
    public void close() {
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        if (checkMessageThread != null) {
            checkMessageThread.quit();
        }
    }

    /**
     * The entry point for callers; it applies the 30 s throttle before anything else.
     */
    public void connect() {
        if (!canOpenConnect()) {
            return;
        }
        // A socket that is open or still connecting is left alone; openConnect would probe or
        // just log it anyway.
        if (webSocketClient != null && (webSocketClient.isOpen() || webSocketClient.isConnecting())) {
            return;
        }
        if (NetUtils.isNetworkAvailable(context)) {
            openConnect();
        } else {
            Log.i("Network can not work.");
        }
    }

    /**
     * Runs arbitrary work on the shared cached pool; it is not tied to the socket thread.
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * Returns false in every case, so the Handler's own handleMessage also runs, which for this
     * plain Handler does nothing.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.arg1) {
            case WebSocketClientImpl.CONNECT_OPENED:
                // The silence clock restarts on open, so the heartbeat loop does not reconnect
                // right after a slow connect.
                lastHeartbeatReceiveTime = LogTime.getLogTime();
                for (final OnConnectStateListener listener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectOpened();
                        }
                    });
                }
                // Automatic login uses retry true, so a failed send on a fresh socket starts
                // another reconnect attempt.
                if (shouldSendLogin()) {
                    Log.v("------------ connect success , start send login message ------------");
                    sendLoginMessage(userId, true);
                }
                return false;
            case WebSocketClientImpl.CONNECT_CLOSED:
                // Clearing the throttle lets the next connect() call try again at once instead of
                // waiting 30 s.
                lastOpenConnectTime = 0;
                for (final OnConnectStateListener listener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onConnectClosed(msg.arg2, msg.obj == null ? "" : msg.obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case WebSocketClientImpl.CONNECT_ERROR:
                lastOpenConnectTime = 0;
                for (final OnConnectStateListener listener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onConnectError(msg.obj == null ? "" : msg.obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case WebSocketClientImpl.CONNECT_RECV_MSG:
                // The previous time is saved before the update, so the heartbeat branch of
                // dispatchReceivedMessage can see how long the gap was; the probe counter also
                // resets on any frame.
                previousHeartbeatReceiveTime = lastHeartbeatReceiveTime;
                lastHeartbeatReceiveTime = LogTime.getLogTime();
                heartbeatRetryCount = 0;
                if (msg.obj == null) {
                    return false;
                }
                // Only String payloads are dispatched; other objects just refresh the timing
                // above.
                if (msg.obj instanceof String) {
                    dispatchReceivedMessage(msg.obj.toString());
                }
                break;
        }
        return false;
    }

    /**
     * Acts on the current socket's ready state. OPEN means close it if stale or else probe it;
     * CONNECTING means wait; CLOSING means wait up to 120 s, then replace it; CLOSED or
     * never-connected means replace it; no socket means create one.
     */
    private void openConnect() {
        Log.v("call openConnect()");
        // Every attempt, including retries that bypass connect(), restarts the 30 s throttle
        // window.
        lastOpenConnectTime = LogTime.getLogTime();
        if (webSocketClient != null) {
            Log.v("当前连接状态 : " + webSocketClient.getReadyState());
            if (webSocketClient.getReadyState() == WebSocket.READYSTATE.OPEN) {
                // After two probes without a reply and over 126 s of silence, the socket is
                // closed. A later CONNECT_CLOSED then clears the throttle so a new socket can be
                // built.
                if (isConnectionStale()) {
                    Log.v("假死了，关闭连接，等待重新家里连接");
                    webSocketClient.close();
                } else {
                    Log.v("发送心跳包试试，能不能收到回执");
                    // Each probe counts toward the two needed before isConnectionStale can declare
                    // the socket dead.
                    sendHeartbeatMessage(false, "openConnect()");
                    heartbeatRetryCount++;
                }
            } else if (webSocketClient.getReadyState() == WebSocket.READYSTATE.CONNECTING) {
                Log.v("正在连接中....");
            } else if (webSocketClient.getReadyState() == WebSocket.READYSTATE.CLOSING) {
                Log.v("正在关闭连接.");
                // Example: the last public heartbeat was sent 50 s ago, so 50 < 120 and it keeps
                // waiting. If none was ever recorded, the time is 0 and replacement goes ahead.
                if ((LogTime.getLogTime() - lastHeartbeatSendTime) / 1000 < 120) {
                    return;
                }
                webSocketClient.unAttachHandler();
                webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
                webSocketClient.connect();
            } else if (webSocketClient.getReadyState() == WebSocket.READYSTATE.CLOSED || webSocketClient.getReadyState() == WebSocket.READYSTATE.NOT_YET_CONNECTED) {
                // A fresh client is built for each attempt. An IllegalStateException from connect
                // is only logged, and the next heartbeat or connect call tries again.
                try {
                    Log.v("重新建立连接......");
                    webSocketClient.unAttachHandler();
                    webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
                    webSocketClient.connect();
                } catch (IllegalStateException e) {
                    Log.v("connect hit IllegalStateException : " + e.getMessage());
                }
            }
        } else {
            // First connection since startup.
            webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
            webSocketClient.connect();
        }
    }

    /**
     * The failed message leaves the pending list before listeners hear of it, so it is neither
     * retried on login nor timed out again.
     */
    private void notifyMessageSendError(final QXGroupMessage message) {
        if (message == null) {
            return;
        }
        pendingGroupMessages.remove(message);
        for (final OnQXMessageSendStateListener listener : sendStateListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSendError(message);
                }
            });
        }
    }

    /**
     * Sends one group message. add2Pending is false only for resends of entries already tracked
     * after login.
     */
    private void sendGroupMessage(QXGroupMessage message, boolean add2Pending) {
        Log.v("sendMessage : " + message);
        if (message == null) {
            return;
        }
        // A message without a client id gets a new UUID and is stored once as outgoing (what 1); a
        // message that already has an id only gets a fresh send time.
        if (message.getClientMessageId() == null || "".equals(message.getClientMessageId())) {
            message.setClientMessageId(UUID.randomUUID().toString());
            sendDbMessage(message, 1);
        } else {
            message.setSendTime(System.currentTimeMillis());
        }

        // Identity in the pending list uses the message's own equals. contains stops the same
        // message from being tracked twice.
        if (add2Pending && !pendingGroupMessages.contains(message)) {
            pendingGroupMessages.add(message);
        }
        String text = null;

        if (message instanceof QXGroupTextMessage) {
            QXGroupTextMessage messageMs = (QXGroupTextMessage) message;
            // Only a copy carries the Base64 text, so the pending entry and the stored record keep
            // the readable data. The copy gets the original's id, client id and at-list so
            // receipts match it.
            String encodeTxt = Base64.encodeToString(messageMs.getData().getBytes(), Base64.NO_WRAP);
            QXGroupTextMessage groupTextMessage = QXMessageCreator.createQXGroupTextMessage(messageMs.getGroupId(),
                    messageMs.getUserId(), messageMs.getName(), null, encodeTxt, messageMs.getGroupType());
            groupTextMessage.setId(messageMs.getId());
            groupTextMessage.setClientMessageId(messageMs.getClientMessageId());
            groupTextMessage.setAtList(messageMs.getAtList());
            text = groupTextMessage.toTransactString();

        } else {
            text = message.toTransactString();
        }
        // A disconnected socket makes sendText throw QXIMException. Since this method neither
        // catches nor declares it, the exception is unchecked and reaches the caller.
        sendText(text);
    }

    /**
     * Sends with retry true, so a disconnected socket also schedules a reconnect.
     */
    private void sendText(String text) {
        sendText(text, true);
    }

    /**
     * With no socket, nothing is sent and no error is raised, but the silence check still runs.
     */
    private void sendText(final String text, boolean retry) {
        if (webSocketClient != null) {
            Log.v("call sendText : " + text + ", socket is connect : " + webSocketClient.isOpen());
        }
        try {
            if (webSocketClient != null) {
                webSocketClient.send(text);
            }
            // Even a successful send runs the silence check, so sending after 30 s without frames
            // also starts a reconnect.
            checkRetryConnect();

        } catch (final WebsocketNotConnectedException e) {
            Log.v("sendMessage WebsocketNotConnectedException ");
            for (final OnConnectStateListener listener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectError(e.getMessage());
                    }
                });
            }
            // retry false (used for bind's login and for logout) reports the error without
            // reopening the connection.
            if (retry) {
                retryConnect();
            }
            // Raised after listeners are notified, so callers still learn that this send failed.
            throw new QXIMException();

        }
    }

    /**
     * Order: queue storage first (what 2, as history), then acknowledge to the server, then notify
     * listeners on the main thread.
     */
    private void notifyMessageReceive(final QXGroupMessage groupMessage) {
        if (groupMessage == null) {
            return;
        }

        sendDbMessage(groupMessage, 2);
        sendReceipt(groupMessage.getMsgId());
        for (final OnMessageReceiveListener listener : messageReceiveListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQXMessageReceive(groupMessage);
                }
            });
        }
    }

    /**
     * Lazily creates the single instance; the first call starts the worker thread and the
     * heartbeat loop.
     */
    public static QXSocketClient getInstance() {
        if (instance == null) {
            synchronized (QXSocketClient.class) {
                if (instance == null) {
                    instance = new QXSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * The login goes out 500 ms later on the socket thread and reads userId when it runs. Example:
     * bind("a") and then bind("b") within 500 ms sends the login twice, both times for "b".
     */
    public void bind(String userId) {
        this.userId = userId;
        unbound = false;
        mStateMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendLoginMessage(QXSocketClient.this.userId, false);
            }
        }, 500);
    }

    /**
     * The cancel is tracked in the pending list like a group message, so its receipt or its 60 s
     * timeout resolves it through the same paths.
     */
    public void sendMessage(final QXCancelMessage message) {
        if (message == null) {
            return;
        }
        if (message.getClientMessageId() == null || "".equals(message.getClientMessageId())) {
            message.setClientMessageId(UUID.randomUUID().toString());
        }
        // A send failure still leaves the cancel pending; it is resent after the next login
        // success, or failed by the timeout check.
        if (!pendingGroupMessages.contains(message)) {
            pendingGroupMessages.add(message);
        }
        try {
            sendText(message.toTransactString());
        } catch (final QXIMException e) {
            Log.v("连接已经断开,撤销失败:" + message);
            e.printStackTrace();
            for (final OnConnectStateListener listener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * The public send path: every message goes into the pending list until a receipt or the 60 s
     * timeout resolves it.
     */
    public void sendMessage(QXGroupMessage message) {
        sendGroupMessage(message, true);
    }

    /**
     * The flag is set before the logout is sent, so even if the send fails, later reconnects don't
     * log the user back in. retry false keeps the failure from reopening the socket.
     */
    public void unbind(String userId) {
        this.unbound = true;
        try {
            sendText(new QXLogoutMessage(userId).toTransactString(), false);
        } catch (final QXIMException e) {
            e.printStackTrace();
            Log.i("send QXMessageLogout hit error ");
            for (final OnConnectStateListener listener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * A callback that was already posted to the main thread still runs after removal. The same
     * holds for every unregister method below.
     */
    public void unregisterConnectStateChangeListener(OnConnectStateListener listener) {
        if (listener != null) {
            connectStateListeners.remove(listener);
        }
    }

    public void unregisterMessageReceiveListener(OnMessageReceiveListener listener) {
        if (listener != null) {
            messageReceiveListeners.remove(listener);
        }
    }

    public void unregisterOnAdMonitorAuditListener(OnAdMonitorAuditListener listener) {
        if (listener != null) {
            adMonitorAuditListeners.remove(listener);
        }
    }

    public void unregisterOnAdMonitorCommentListener(OnAdMonitorCommentListener listener) {
        if (listener != null) {
            adMonitorCommentListeners.remove(listener);
        }
    }

    public void unregisterOnExecutiveListener(OnExecutiveListener listener) {
        if (listener != null) {
            executiveListeners.remove(listener);
        }
    }

    public void unregisterOnOtherPlaceLoginListener(OnOtherPlaceLoginListener listener) {
        if (listener != null) {
            otherPlaceLoginListeners.remove(listener);
        }
    }

    public void unregisterOnProjectCreatedListener(OnProjectListener listener) {
        if (listener != null) {
            projectListeners.remove(listener);
        }
    }

    public void unregisterOnProjectMessageListener(OnProjectMessageListener listener) {
        if (listener != null) {
            projectMessageListeners.remove(listener);
        }
    }

    public void unregisterOnQXCustomerMessageListener(OnQXCustomerMessageListener listener) {
        if (listener != null) {
            customerMessageListeners.remove(listener);
        }
    }

    public void unregisterOnQXWorkMessageListener(OnQXWorkMessageListener listener) {
        if (listener != null) {
            workMessageListeners.remove(listener);
        }
    }

    public void unregisterQXMessageSendStateListener(OnQXMessageSendStateListener listener) {
        if (listener != null) {
            sendStateListeners.remove(listener);
        }
    }

}
