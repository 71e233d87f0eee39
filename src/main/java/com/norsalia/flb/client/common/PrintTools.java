/*
 * Sends an order receipt to a printer, either over a TCP socket or through a BluetoothService, and
 * then tells the server the order was printed. Both print methods write the same sequence of
 * fields: copy number, print date and time, title, buyer name, address and phone, order and happy
 * codes, one block per goods entry, remark, total price, service phone and the title again.
 * Entries from byteCommands are interleaved between the fields. netPrint does its writing on a new
 * thread and opens one socket per copy, while bluetoothPrint writes on the caller's thread into an
 * already connected service. After the copy loop, each calls updatePrintStaus with the order code,
 * which runs an UpdatePrintStuAsyncTask and optionally messages a Handler.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.user.company.model.PrintDetailModel;
import com.norsalia.flb.client.activity.user.company.model.PrintGoodsModel;
import com.norsalia.flb.client.activity.user.company.print.UpdatePrintStuAsyncTask;
import com.norsalia.jy.base.utils.Tools;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

public class PrintTools {
    /**
     * Result of the IsNetWork check made at the start of netPrint; it is read only right after
     * being set.
     */
    private boolean isNetWork;
    /**
     * Socket of the copy that netPrint's worker thread is printing; it is replaced on every copy,
     * so after the loop it refers to the last one.
     */
    private Socket client;

    /**
     * Command table indexed by position in both print methods, which use the same indices in the
     * same order, so any change to the table shifts both layouts alike.
     */
    public static final byte[][] byteCommands = {};

    /**
     * 网络打印
     */
    public void netPrint(final Context context, final String ip, final int port, final PrintDetailModel printDetailModel, final String printtimes, final Handler mHandler) {
        // Only checks that some network is active on the device; whether ip and port are reachable
        // shows up only when the Socket constructor runs.
        isNetWork = IsNetWork(context);
        if (isNetWork == true) {

            // Socket I/O is not allowed on Android's main thread, so the whole print job runs on a
            // new thread and netPrint returns before anything is sent.
            new Thread() {
                public void run() {
                    super.run();

                    // Parsed inside the thread, so non-numeric text throws NumberFormatException,
                    // which the catches below do not handle; a count of 0 or less skips the loop
                    // and goes straight to the status update.
                    int printTimes = Integer.parseInt(printtimes);
                    try {
                        for (int i = 0; i < printTimes; i++) {
                            // A fresh connection per copy: with printtimes "2", two sockets are
                            // opened and closed one after the other.
                            client = new Socket(ip, port);
                            OutputStream mService = client.getOutputStream();
                            mService.write(byteCommands[0]);
                            mService.write(byteCommands[18]);
                            // i + 1 is added as an int before the string is appended, so copies
                            // are headed 1, 2, ... rather than 01, 11.
                            mService.write((i + 1 + "").getBytes(""));
                            mService.write(byteCommands[20]);
                            // 打印时间
                            mService.write(byteCommands[18]);
                            // Date and time are joined by two tab characters into one line.
                            mService.write((printDetailModel.getPrintDate() + "\t\t" + printDetailModel.getPrintTime()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[15]);
                            mService.write(byteCommands[17]);
                            // The title is used without a null guard here, so a null title throws
                            // NullPointerException.
                            mService.write(printDetailModel.getPrintTitle().getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[19]);
                            mService.write(byteCommands[15]);
                            mService.write(byteCommands[1]);
                            mService.write(byteCommands[3]);
                            mService.write("".getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[18]);
                            // 顾客信息，收货人信息
                            mService.write(("" + printDetailModel.getBuyerName()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(("" + printDetailModel.getBuyerAddress()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(("" + printDetailModel.getBuyerTelephone()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[15]);
                            mService.write(("").getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[18]);
                            // 订单号
                            mService.write(("" + printDetailModel.getOrderCode()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(("" + printDetailModel.getHappyCode()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(("").getBytes(""));
                            mService.write(byteCommands[20]);
                            //	订单明细
                            for (int j = 0; j < printDetailModel.getGoodsDetails().size(); j++) {
                                PrintGoodsModel mArrayList = printDetailModel.getGoodsDetails().get(j);
                                // Goods name and SKU have no null guard, unlike the buyer fields,
                                // so a null value throws NullPointerException.
                                mService.write(mArrayList.getGoodsName().getBytes(""));
                                mService.write(byteCommands[20]);
                                mService.write(mArrayList.getGoodsSku().getBytes(""));
                                mService.write(byteCommands[20]);
                                // 商品数量
                                mService.write(("" + mArrayList.getGoodsNum() + "" + mArrayList.getGoodsTotal() + "").getBytes(""));
                                mService.write(byteCommands[20]);
                            }
                            // 订单备注
                            mService.write(printDetailModel.getRemark().getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[16]);
                            // 订单金额
                            mService.write(("" + printDetailModel.getTotalPrice() + "").getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[15]);
                            mService.write(byteCommands[20]);
                            mService.write("".getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[16]);
                            // 服务热线
                            mService.write(("" + printDetailModel.getServiceTelephone()).getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[22]);
                            mService.write(byteCommands[14]);
                            mService.write("".getBytes(""));
                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[3]);
                            mService.write(("" + printDetailModel.getPrintTitle() + "").getBytes(""));
                            mService.write("\n".getBytes(""));
                            mService.write("\n".getBytes(""));
                            // 打印自定义格式结束

                            mService.write(byteCommands[20]);
                            mService.write(byteCommands[20]);
                            mService.write(new byte[] {});
                            // 刷新缓冲区的数据
                            mService.flush();
                            // 通知服务器，写完了
                            client.shutdownOutput();
                            // Closing per copy means the next iteration connects anew. A failure
                            // on any copy jumps to the catches, which skips the remaining copies
                            // and the status update.
                            client.close();
                        }
                        // 更新打票状态
                        updatePrintStaus(context, printDetailModel.getOrderCode(), mHandler);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        // UnsupportedEncodingException from getBytes is an IOException, so it also
                        // lands here.
                        e.printStackTrace();
                    }
                }
            }.start();
		} else {
			// When offline, a toast is shown on the calling thread and nothing is sent or updated.
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}

	}

    /**
     * 蓝牙打印
     */
	public void bluetoothPrint(Context context, BluetoothService mService, PrintDetailModel printDetailModel, String printtimes) {
		// Printing goes ahead only when getState() returns 3; any other state shows a toast and
		// prints nothing.
		if (mService.getState() != 3) {
			Tools.showToast(context, "");
		} else {
			// Unlike netPrint, parsing and all writes happen on the caller's thread, so a
			// non-numeric count throws NumberFormatException to the caller.
			int printTimes = Integer.parseInt(printtimes);
			for (int i = 0; i < printTimes; i++) {
				// The try is inside the loop, so an UnsupportedEncodingException abandons only the
				// current copy; later copies are still tried and the status is still updated.
				try {
					// Same command and field sequence as netPrint, written through
					// BluetoothService.write instead of a socket stream; keep both in step when
					// changing the layout.
					mService.write(byteCommands[0]);
					mService.write(byteCommands[18]);

					mService.write((i + 1 + "").getBytes(""));
					mService.write(byteCommands[20]);
					// 打印时间
					mService.write(byteCommands[18]);
					mService.write((printDetailModel.getPrintDate() + "\t\t" + printDetailModel.getPrintTime()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[15]);
					mService.write(byteCommands[17]);
					mService.write(printDetailModel.getPrintTitle().getBytes(""));
					mService.write(byteCommands[20]);

					mService.write(byteCommands[19]);
					mService.write(byteCommands[15]);
					mService.write(byteCommands[1]);

					mService.write(byteCommands[3]);
					mService.write(("" + "").getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[18]);
					// 顾客信息，收货人信息
					mService.write(("" + printDetailModel.getBuyerName()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(("" + printDetailModel.getBuyerAddress()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(("" + printDetailModel.getBuyerTelephone()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[20]);
					mService.write(byteCommands[15]);
					mService.write(("").getBytes(""));
					mService.write(byteCommands[20]);

					mService.write(byteCommands[18]);
					// 订单号
					mService.write(("" + printDetailModel.getOrderCode()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(("" + printDetailModel.getHappyCode()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(("").getBytes(""));
					mService.write(byteCommands[20]);
					// 订单明细
					for (int j = 0; j < printDetailModel.getGoodsDetails().size(); j++) {
						PrintGoodsModel mArrayList = printDetailModel.getGoodsDetails().get(j);
						mService.write(mArrayList.getGoodsName().getBytes(""));
						mService.write(byteCommands[20]);
						mService.write(mArrayList.getGoodsSku().getBytes(""));
						mService.write(byteCommands[20]);
						// 商品数量
						mService.write(("" + mArrayList.getGoodsNum() + "" + mArrayList.getGoodsTotal() + "").getBytes(""));
						mService.write(byteCommands[20]);
					}
					// 订单备注
					mService.write(printDetailModel.getRemark().getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[20]);
					mService.write(byteCommands[16]);
					// 订单金额
					mService.write(("" + printDetailModel.getTotalPrice() + "").getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[15]);
					mService.write(byteCommands[20]);
					mService.write(("").getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[16]);
					// 服务热线
					mService.write(("" + printDetailModel.getServiceTelephone()).getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[22]);
					mService.write(byteCommands[14]);
					mService.write(("").getBytes(""));
					mService.write(byteCommands[20]);

					mService.write(byteCommands[3]);
					mService.write((printDetailModel.getPrintTitle() + "").getBytes(""));
					mService.write("\n".getBytes(""));
					mService.write("\n".getBytes(""));
					mService.write(byteCommands[20]);
					mService.write(byteCommands[20]);
					mService.write(new byte[] {});
				} catch (UnsupportedEncodingException e) {
				}
			}
			// 更新打票状态
			updatePrintStaus(context, printDetailModel.getOrderCode(), null);
		}

	}

    /**
     * 检查网络状态
     */
    public boolean IsNetWork(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService("");
        // Returns false when there is no active network; otherwise the active network's
        // isAvailable() decides.
        NetworkInfo ifAvailable = cManager.getActiveNetworkInfo();
        if (ifAvailable != null) {
            return ifAvailable.isAvailable();
        }
        return false;
    }

    /**
     * 修改打印状态，请求网络
     */
    private void updatePrintStaus(Context context, String ordercode, final Handler mHandler) {
        // A new task is built on each call, carrying the order code to mark as printed.
        UpdatePrintStuAsyncTask updatePrintStuAsyncTask = new UpdatePrintStuAsyncTask(context, ordercode);
        updatePrintStuAsyncTask.setUpdatePrintStatusListener(new UpdatePrintStuAsyncTask.UpdatePrintStatusListener() {

            @Override
            public void onResult(ResultModel resultModel) {
                // onResult ignores resultModel, so a non-null handler gets empty message 0
                // whatever the server replied.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }

            }
        });
        // execute() starts the task asynchronously, so updatePrintStaus returns without waiting
        // for the server.
        updatePrintStuAsyncTask.execute();
    }

}
